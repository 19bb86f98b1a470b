/*
 * Holds a process-wide Context that is either set explicitly or, failing that, found by reflection
 * on the framework's current ActivityThread application and then cached.
 */
package com.smart.android.picturecompressor

import android.annotation.SuppressLint
import android.content.Context

import java.lang.reflect.InvocationTargetException

object Uitls {
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun setContext(context: Context?, force: Boolean) {
        this.context = context
    }

    private fun setContextDefault(context: Context) {
        setContext(context, force = false)
    }

    /**
     * Returns the stored context first. Otherwise reflection looks up the Application, and a null
     * result or any caught reflection failure ends in a NullPointerException.
     */
    fun getContext(): Context? {
        if (context != null) return context
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null)
            val app = activityThread.getMethod("getApplication").invoke(currentActivityThread)
                ?: throw NullPointerException("u should init first")
            // Caches the application so that later calls skip the reflection.
            setContextDefault(app as Context)
            return context
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        throw NullPointerException("u should init first")
    }
}
