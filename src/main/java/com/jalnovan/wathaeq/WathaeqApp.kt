package com.jalnovan.wathaeq

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts started activities and tells [AppLock] when the whole app leaves or returns. */
class WathaeqApp : Application() {

    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) AppLock.onAppForegrounded()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) AppLock.onAppBackgrounded()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
