package toolbar

/** The settings' repository, a Koin single (app.di2.SettingsRepositoryDefinition) that HomeFragment injects. */
class SettingsRepository
