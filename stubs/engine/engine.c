/*
 * Stand-in for the native Pelrorix engine (libhoengine.so). The real engine, which renders the
 * game, is not part of this repository. Each JNI function of MainActivity prints its name and
 * arguments and returns. When HOENGINE_LOG names a file, each line is appended there too, so
 * that tests can read what the engine was told.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *format, ...)
{
    va_list args;
    const char *path = getenv("HOENGINE_LOG");
    va_start(args, format);
    printf("engine: ");
    vprintf(format, args);
    printf("\n");
    fflush(stdout);
    va_end(args);
    if (path) {
        FILE *log = fopen(path, "a");
        if (log) {
            va_start(args, format);
            vfprintf(log, format, args);
            fprintf(log, "\n");
            va_end(args);
            fclose(log);
        }
    }
}

static void sayString(JNIEnv *env, const char *name, jstring text)
{
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    say("%s(%s)", name, chars ? chars : "null");
    if (chars)
        (*env)->ReleaseStringUTFChars(env, text, chars);
}

#define ENGINE(name) JNIEXPORT void JNICALL Java_com_pelrorix_engine_android_MainActivity_##name

ENGINE(nativeInternetConnection)(JNIEnv *env, jobject self, jint onoff) { say("nativeInternetConnection(%d)", onoff); }
ENGINE(nativeMainMenuRequested)(JNIEnv *env, jobject self) { say("nativeMainMenuRequested()"); }
ENGINE(nativePurchaseEnded)(JNIEnv *env, jobject self) { say("nativePurchaseEnded()"); }
ENGINE(nativePurchaseSuccessful)(JNIEnv *env, jobject self) { say("nativePurchaseSuccessful()"); }
ENGINE(nativeIsUnlocked)(JNIEnv *env, jobject self, jint unlock) { say("nativeIsUnlocked(%d)", unlock); }
ENGINE(nativeAssetMain)(JNIEnv *env, jobject self, jobject assets) { say("nativeAssetMain(%s)", assets ? "assets" : "null"); }
ENGINE(nativeGetProductID)(JNIEnv *env, jobject self, jstring id) { sayString(env, "nativeGetProductID", id); }
ENGINE(nativeProfileName)(JNIEnv *env, jobject self, jstring name) { sayString(env, "nativeProfileName", name); }
ENGINE(nativePause)(JNIEnv *env, jobject self) { say("nativePause()"); }
ENGINE(nativeResume)(JNIEnv *env, jobject self) { say("nativeResume()"); }
ENGINE(nativeInitApp)(JNIEnv *env, jobject self) { say("nativeInitApp()"); }
ENGINE(nativeObbAvailable)(JNIEnv *env, jobject self, jint obb) { say("nativeObbAvailable(%d)", obb); }
ENGINE(detectMas)(JNIEnv *env, jobject self, jint contextLost) { say("detectMas(%d)", contextLost); }
ENGINE(nativeAcc)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z) { say("nativeAcc(%g, %g, %g)", x, y, z); }
ENGINE(restoreLockedResources)(JNIEnv *env, jobject self) { say("restoreLockedResources()"); }
ENGINE(AndroidKey)(JNIEnv *env, jclass type, jint keyCode, jint unicode, jint action) { say("AndroidKey(%d, %d, %d)", keyCode, unicode, action); }
