/*
 * Lifecycle callbacks whose start, stop and destroy hooks do nothing.
 */
package unnamed;

class NoOpLifecycleListener implements AdStateCallbacks {
  @Override // unnamed.AdStateCallbacks
  public void onDestroy() {
  }

  @Override // unnamed.AdStateCallbacks
  public void onStart() {
  }

  @Override // unnamed.AdStateCallbacks
  public void onStop() {
  }
}
