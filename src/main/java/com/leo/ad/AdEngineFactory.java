package com.leo.ad;

import android.util.SparseArray;

public class AdEngineFactory {

	private static SparseArray<AdEngine> engines = new SparseArray<>();

	/**
	 * One engine per position, created once and cached. Any position not yet cached gets a MaxAdEngine.
	 */
	public static AdEngine getEngine(int pos) {
		AdEngine engine = engines.get(pos);
		if (engine == null) {
			engine = new MaxAdEngine();
			engine.initEngine();
			engines.put(pos, engine);
		}
		return engine;
	}

	public static DuAdEngine getDuEngine() {
	    // Kept under 0, which is no ad position: getEngine(0) must not be called first, or it would
	    // cache a MaxAdEngine under 0 and the cast below would throw.
	    AdEngine engine = engines.get(0);
        if (engine == null) {
            engine = new DuAdEngine();
            engine.initEngine();
            engines.put(0, engine);
        }
        return (DuAdEngine) engine;
	}
}
