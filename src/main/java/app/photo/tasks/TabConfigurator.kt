/*
 * Names each tab from AppConfig.keywords by position, so the tab count must not exceed the number
 * of keywords.
 */
package app.photo.tasks

import app.config.AppConfig
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = AppConfig.keywords[position]
    }
}
