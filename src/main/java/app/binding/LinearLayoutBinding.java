/*
 * Holds a LinearLayout root and the nested ServiceCardBinding of an included card, assigned once
 * by the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

public final class LinearLayoutBinding {

  public final LinearLayout rootView;

  public final ServiceCardBinding serviceCard;

  public LinearLayoutBinding(LinearLayout rootView, ServiceCardBinding serviceCard, LinearLayout servicesWrapper) {
    this.rootView = rootView;
    this.serviceCard = serviceCard;
  }

}
