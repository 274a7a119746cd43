/*
 * Declares a single call that receives an existing object, typed only as Object.
 */
package app.inject;

public interface MembersInjector {
  void injectMembers(Object instance);
}
