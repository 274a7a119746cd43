/*
 * Acts as the zero-argument factory behind WatchlistPageRepository's lazy SVODAPI field, so the
 * Koin lookup waits until the first read. Each invoke passes the stored qualifier and parameters
 * to the root-scope lookup. WatchlistPageRepository builds it with both set to null.
 */
package app.repository;

import com.zensavel.legacy.api.SVODAPI;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

// Resolves the SVODAPI instance from the root Koin scope.
public final class SvodApiProvider extends Lambda implements Function0 {

  final KoinComponent koinComponent;
  final Qualifier qualifier;
  final Function0 parameters;

  public SvodApiProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
    // Arity 0 matches the Function0 contract.
    super(0);
    this.koinComponent = koinComponent;
    this.qualifier = qualifier;
    this.parameters = parameters;
  }

  @Override
  public final Object invoke() {
    return this.koinComponent.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SVODAPI.class), this.qualifier, this.parameters);
  }
}
