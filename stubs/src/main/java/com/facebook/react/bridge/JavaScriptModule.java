/* Stand-in for React Native (the host): its bridge is native code for Android devices and cannot load on a JVM. */
package com.facebook.react.bridge;

/** A module on the JS side, registered with {@link ReactContext#registerJSModule}. */
public interface JavaScriptModule {
}
