package com.leo.ad;

import android.util.SparseArray;

public class AdEngineFactory {

	private static SparseArray<AdEngine> engines = new SparseArray<>();

	/**
	 * One engine per code, created once and cached. Any code not yet cached gets a MaxAdEngine.
	 */
	public static AdEngine getEngine(int platformCode) {
		AdEngine engine = engines.get(platformCode);
		if (engine == null) {
			engine = new MaxAdEngine();
			engine.initEngine();
			engines.put(platformCode, engine);
		}
		return engine;
	}

	public static DuAdEngine getDuEngine() {
	    // getEngine(2) must not be called first: it would cache a MaxAdEngine under 2 and the cast
	    // below would throw.
	    AdEngine engine = engines.get(2);
        if (engine == null) {
            engine = new DuAdEngine();
            engine.initEngine();
            engines.put(2, engine);
        }
        return (DuAdEngine) engine;
	}
}
