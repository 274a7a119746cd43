package soundboard

import app.sound.SoundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The soundboard feature's Koin modules, loaded while its activity lives. */
object SoundboardModules {
    private val modules = listOf(module { viewModel { SoundViewModel() } })

    @JvmStatic
    fun get(): List<Module> = modules
}
