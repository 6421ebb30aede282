package com.valvotra.chuge.ui.dynamic;

/**
 * Stateless, so one shared instance serves every view. Clicks go to
 * DynamicHolder.showAnonymousProfileToast.
 */
final class FillDetailClickListener implements android.view.View.OnClickListener {
  private static final FillDetailClickListener INSTANCE = new FillDetailClickListener();

  private FillDetailClickListener() {}

  public static android.view.View.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(android.view.View view) {
    DynamicHolder.showAnonymousProfileToast(view);
  }
}
