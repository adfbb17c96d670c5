/*
 * Callbacks an ad uses to report a load, a click or a failure to its owner.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.business.request.Campaign;

public interface EngineListener {
    void onLoaded();
    
    void onClick(Campaign campaign, String slot);
    
    void onError(String engineKey);
}
