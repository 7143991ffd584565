/*
 * Stand-in for TopOn's (com.anythink) KSATCustomController, part of the TopOn mediation host stand-in:
 * hands the Kuaishou SDK its custom controller.
 */
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();
}
