// Stand-in for Groupie's kotlin-android-extensions item (not served).
package com.xwray.groupie.kotlinandroidextensions

abstract class Item : com.xwray.groupie.Item()
