package com.jaldara.stasdk.resource.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldara.stacore.R;
import com.jaldara.stasdk.resource.application.MzwApplication;
import com.jaldara.stasdk.resource.prefs.DisplayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * On API 19+ the container is shown through the Toast's private mTN, mParams and mNextView fields.
 * Below that, it is added as a TYPE_SYSTEM_ALERT window.
 */
@SuppressWarnings("deprecation")
public class AdWindow implements View.OnClickListener {
    private Toast toast;
    private Context context;
    private Method showMethod;
    private Method hideMethod;
    private Object tnObject;
    private Field tnField;
    private Field nextViewField;
    private WindowManager.LayoutParams layoutParams;
    private boolean shown = false;
    private Field paramsField;
    private int gravity = Gravity.CENTER;
    private ViewGroup container;
    private View.OnClickListener listener;
    // 0: regular banner, 1: full screen, 2: half screen
    private int displayMode = 0;


    public AdWindow(Context context, int layoutId, int gravity,int displayMode,View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.gravity = gravity;
        this.displayMode = displayMode;
        if (toast == null) {
            toast = new Toast(this.context);
        }
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout params of the inflated root are not applied.
        container = (ViewGroup) inflater.inflate(layoutId, null);
        container.setOnClickListener(this);
    }

    private void removeFromWindow() {
        // This must be the same application-context WindowManager that addToWindow used.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(container);
    }

    private void addToWindow() {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside pass to the windows behind, and key focus stays with the app.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        switch (displayMode) {
            case 0:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = DisplayUtils.dip2px(context,50);
                break;
            case 1:
                layoutParams.width = DisplayUtils.getScreenWidth(context);
                layoutParams.height = DisplayUtils.getScreenHeight(context);
                break;
            case 2:
                if(MzwApplication.getInstance().getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE) {
                    // Half screen along the long side. A 1920x1080 landscape screen gives
                    // 960x1080, and 1080x1920 portrait gives 1080x960.
                    layoutParams.width = DisplayUtils.getScreenWidth(context)/2;
                    layoutParams.height = DisplayUtils.getScreenHeight(context);
                }else{
                    layoutParams.width = DisplayUtils.getScreenWidth(context);
                    layoutParams.height = DisplayUtils.getScreenHeight(context)/2;
                }
                break;
        }
        layoutParams.packageName = context.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.gravity = gravity;
        container.setOnClickListener(this);
        wm.addView(container, layoutParams);
    }

    private void bindToastFields() {
        try {
            // If any lookup fails, the error is only printed and later fields stay null. The
            // invoke in show() then fails and is caught as well.
            tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");
            paramsField = tnObject.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            // This is the toast's own params object, so the edits below change the shown window
            // directly.
            layoutParams = (WindowManager.LayoutParams) paramsField
                    .get(tnObject);
            switch (displayMode){
                case 0:
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = DisplayUtils.dip2px(context,50);
                    break;
                case 1:
                    layoutParams.width = DisplayUtils.getScreenWidth(context);
                    layoutParams.height = DisplayUtils.getScreenHeight(context);
                    break;
                case 2:
                    if(MzwApplication.getInstance().getScreenOrientation()== Configuration.ORIENTATION_LANDSCAPE){
                        layoutParams.width = DisplayUtils.getScreenWidth(context)/2;
                        layoutParams.height = DisplayUtils.getScreenHeight(context);
                    }else{
                        layoutParams.width = DisplayUtils.getScreenWidth(context);
                        layoutParams.height = DisplayUtils.getScreenHeight(context)/2;
                    }
                    break;
            }
            // Replacing the flags drops the toast defaults, including FLAG_NOT_TOUCHABLE, so the
            // banner receives clicks.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            nextViewField = tnObject.getClass().getDeclaredField("mNextView");
            nextViewField.setAccessible(true);
            // This reads toast.getView(), so setView(container) must happen before this method
            // runs.
            nextViewField.set(tnObject, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.setGravity(gravity, 0, 0);
    }

    public void show() {
        // Repeated calls while shown do nothing.
        if (!shown) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                toast.setView(container);
                bindToastFields();
                try {
                    showMethod.invoke(tnObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                addToWindow();
            }
            shown = true;
        }
    }

    public void setWindowListener(View.OnClickListener clickListener){
        // Earlier delete buttons are removed before a new one is added.
        for(int i=0;i<container.getChildCount();i++){
            View v = container.getChildAt(i);
            if(v.getId()==R.id.img_delete){
                container.removeView(v);
            }
        }
        ImageView imgDel = new ImageView(context);
        imgDel.setId(R.id.img_delete);
        imgDel.setImageResource(R.mipmap.banner_delete);
        imgDel.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This rule only takes effect when the inflated root is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgDel.setLayoutParams(layoutParams);
        // The padding is in raw pixels, not dp.
        imgDel.setPadding(5,5,5,5);
        container.addView(imgDel);
    }

    public void setContent(View v){
        container.addView(v);
    }

    public void hide() {
        if (shown) {
            // This clears every child, including the delete button. Views must be added again
            // before the next show().
            prepare();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                try {
                    hideMethod.invoke(tnObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                removeFromWindow();
            }
            shown = false;
        }
    }

    public boolean isShowing() {
        return shown;
    }

    public void prepare() {
        container.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        Log.e("dbg","----------6666666666666666666666666666666666666666666");
        // Clicks are forwarded to the constructor's listener. A null listener means they are
        // ignored.
        if(listener!=null){listener.onClick(v);}
    }
}
