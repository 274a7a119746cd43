package ondemand

/** OnDemandRepository's name for the on-demand video lists, [OnDemandCache]. */
typealias OfflineVideosCache = OnDemandCache
