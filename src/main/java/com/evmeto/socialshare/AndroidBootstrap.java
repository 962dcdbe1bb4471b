/*
 * Forwards the runtime's bootstrap call on this external module to the native nativeBootstrap
 * method.
 */
package com.evmeto.socialshare;

import org.appcelerator.kroll.KrollExternalModule;

public class AndroidBootstrap implements org.appcelerator.kroll.KrollExternalModule {
    public void bootstrap() {
        nativeBootstrap();
    }

    private native void nativeBootstrap();
}
