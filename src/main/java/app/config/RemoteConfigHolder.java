/*
 * Configures the shared FirebaseRemoteConfig when constructed. It applies settings built with
 * builder defaults and the in-app defaults, activates, then starts a fetch with a zero-second
 * cache expiration. None of the returned tasks are awaited.
 */
package app.config;

import app.item.RemoteConfigDefaults;

import app.remoteconfig.RemoteConfigSettings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHolder {
  private final FirebaseRemoteConfig remoteConfig;

  public RemoteConfigHolder() {
    this.remoteConfig = FirebaseRemoteConfig.getInstance();

    RemoteConfigSettings remoteConfigSettings = new RemoteConfigSettings.Builder().build();

    this.remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
    this.remoteConfig.setDefaultsAsync(RemoteConfigDefaults.DEFAULT_CONFIG);
    this.remoteConfig.activate();
    // Values from this fetch become active only when activate is called again later.
    this.remoteConfig.fetch(0L);
  }
}
