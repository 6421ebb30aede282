package com.valvotra.chuge.ui.dynamic;

/**
 * Stateless, so one shared instance serves every view. Clicks pass only the view to
 * DynamicHolder.showAnonymousInfoToast.
 */
final class UpdateBaseClickListener implements android.view.View.OnClickListener {
  private static final UpdateBaseClickListener INSTANCE = new UpdateBaseClickListener();

  private UpdateBaseClickListener() {}

  public static android.view.View.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(android.view.View view) {
    DynamicHolder.showAnonymousInfoToast(view);
  }
}
