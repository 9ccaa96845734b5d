package com.dralera.client.ui.itv

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity

/**
 * The system app launcher of the ITV home (written from its callers' uses): lists the installed
 * apps that have a launcher entry and starts the one picked.
 */
class ItvAppsActivity : BaseActivity() {

    private lateinit var appList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_itv_apps)
        appList = findViewById(R.id.itv_apps_list)!!
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // This app is not listed: the launcher is opened from it.
        val apps = packageManager.queryIntentActivities(launcherIntent, 0)
            .filter { it.activityInfo.packageName != packageName }
            .sortedBy { it.loadLabel(packageManager).toString() }
        appList.layoutManager = GridLayoutManager(this, 5)
        appList.adapter = ItvAppListAdapter(apps, ItvAppLaunchAction(this))
        appList.post(ItvAppsFocusTask(this))
    }

    fun launchApp(app: ResolveInfo) {
        val intent = packageManager.getLaunchIntentForPackage(app.activityInfo.packageName)
            ?: Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.activityInfo.packageName, app.activityInfo.name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { startActivity(intent) }
    }

    companion object {
        /** Posted after the grid is filled: the first app gets the focus. */
        @JvmStatic
        fun onAppsPosted(activity: ItvAppsActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            activity.appList.getChildAt(0)?.requestFocus()
        }
    }
}
