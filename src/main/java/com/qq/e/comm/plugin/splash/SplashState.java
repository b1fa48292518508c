/*
 * Lifecycle stages of one splash load: idle, loading, shown, closed.
 */
package com.qq.e.comm.plugin.splash;

enum SplashState {
  IDLE, LOADING, SHOWN, CLOSED
}
