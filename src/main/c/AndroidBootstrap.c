/* The native side of AndroidBootstrap: registers the module's binding with the runtime, for require. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_evmeto_socialshare_AndroidBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
    jclass bindings = (*env)->FindClass(env, "org/appcelerator/kroll/runtime/rhino/KrollBindings");
    if (bindings == NULL) return;
    jclass prototype = (*env)->FindClass(env, "com/evmeto/socialshare/AndroidModulePrototype");
    if (prototype == NULL) return;
    jmethodID addBinding = (*env)->GetStaticMethodID(env, bindings, "addBinding", "(Ljava/lang/String;Ljava/lang/Class;)V");
    if (addBinding == NULL) return;
    (*env)->CallStaticVoidMethod(env, bindings, addBinding, (*env)->NewStringUTF(env, "com.evmeto.socialshare"), prototype);
}
