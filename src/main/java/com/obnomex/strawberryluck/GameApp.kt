/*
 * Sets up the AppsFlyer SDK once, when the application process starts and before any activity
 * runs, using a developer key from the string resources.
 */
package com.obnomex.strawberryluck

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class GameApp: Application() {

    override fun onCreate() {
        super.onCreate()

        // Every callback is empty, so attribution data and failures are accepted and then dropped.
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>?) {}
            override fun onInstallConversionFailure(errorMessage: String?) {}
            override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {}
            override fun onAttributionFailure(errorMessage: String?) {}
        }
        AppsFlyerLib.getInstance().init(getString(R.string.AF_DEV_KEY), conversionDataListener, getApplicationContext())

    }



}
