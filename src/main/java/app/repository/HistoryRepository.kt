package app.repository

/** The watch history's repository, a Koin single of the main module (app.di2.HistoryStore). */
class HistoryRepository
