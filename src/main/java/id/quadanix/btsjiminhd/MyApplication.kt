/*
 * Starts Koin when the process starts and declares the app's object graph: one Retrofit
 * ApiService, one PhotoDatabase, preferences and two repositories, plus the view model
 * definitions.
 */
package id.quadanix.btsjiminhd

import android.app.Application
import app.factory.AdsViewModelFactory
import app.factory.PhotoViewModelFactory
import app.util.preferences.AppPreferences
import id.quadanix.btsjiminhd.data.local.PhotoDatabase
import id.quadanix.btsjiminhd.data.remote.ApiService
import id.quadanix.btsjiminhd.domain.repository.AdsJsonRepository
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // startKoin throws if Koin is already running, so starting it a second time in one process
        // needs stopKoin first.
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
    }
}

// The API's calls take whole URLs from AppConfig, so the base URL is never used.
val appModule = module {
    single {
        // Retrofit.Builder rejects a base URL that doesn't end in a slash, even one the calls
        // never use.
        Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ApiService::class.java)
    }
    single { PhotoDatabase(androidContext()) }
    single { AppPreferences(androidContext()) }
    // Each get() resolves by parameter type, here to the ApiService and PhotoDatabase above.
    // Singles are built on first request, so the order of the declarations doesn't matter.
    single { PhotoRepository(get(), get()) }
    single { AdsJsonRepository(get()) }
    viewModel(definition = PhotoViewModelFactory)
    viewModel(definition = AdsViewModelFactory)
}
