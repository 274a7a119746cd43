/*
 * Wires a StateModule into a set of providers and exposes the State built from them. The Builder
 * collects the module, build() creates the component, and the constructor fills every provider
 * field at once. getState() then reads through provider8, which wraps the StateFactory built from
 * the first seven providers.
 */
package app.di;

import app.di.module.FifthDependencyFactory;
import app.di.module.FirstDependencyFactory;
import app.di.module.FourthDependencyFactory;
import app.di.module.SecondDependencyFactory;
import app.di.module.SeventhDependencyFactory;
import app.di.module.SixthDependencyFactory;
import app.di.module.StateModule;
import app.di.module.ThirdDependencyFactory;
import app.state.State;
import app.state.StateFactory;

public final class AppComponent implements StateComponent {
  private wj.a_2 provider1;

  private wj.a_2 provider2;

  private wj.a_2 provider3;

  private wj.a_2 provider4;

  private wj.a_2 provider5;

  private wj.a_2 provider6;

  private wj.a_2 provider7;

  private wj.a_2 provider8;

  // Creates the module's providers and the cached provider of the state built from them.
  private void initProviders(StateModule appModule) {
    this.provider1 = FirstDependencyFactory.create(appModule);
    this.provider2 = SecondDependencyFactory.create(appModule);
    this.provider3 = ThirdDependencyFactory.create(appModule);
    this.provider4 = FourthDependencyFactory.create(appModule);
    this.provider5 = FifthDependencyFactory.create(appModule);
    this.provider6 = SixthDependencyFactory.create(appModule);
    this.provider7 = SeventhDependencyFactory.create(appModule);
    // Must run after provider1 to provider7 are set, since they are passed in here. The seventh is
    // cast to SeventhDependencyFactory, so its create() must have returned that type or a
    // ClassCastException follows.
    this.provider8 =
        ai.a_2.a(
            StateFactory.create(
                provider1,
                provider2,
                provider3,
                provider4,
                provider5,
                provider6,
                (SeventhDependencyFactory) provider7));
  }

  private AppComponent(StateModule appModule) {
    initProviders(appModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public State getState() {
    return (State) provider8.get();
  }

  public static final class Builder {
    private StateModule module;

    public StateComponent build() {
      // The stored module, null if setModule was never called, is passed with its class to
      // ai.c_2.a before the component is built.
      ai.c_2.a(module, StateModule.class);
      return new AppComponent(module);
    }

    private Builder() {}

    public Builder setModule(StateModule module) {
      this.module = (StateModule) ai.c_2.b(module);
      return this;
    }
  }
}
