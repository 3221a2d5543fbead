/*
 * Holds the one process-wide cache engine. setEngine must be called first, because getEngine
 * throws through !! while none is set.
 */
package com.elnoza.cache

import android.os.Build
import com.elnoza.cache.engine.CacheEngineInterface

object CacheStore {
	private var engine: CacheEngineInterface? = null

	fun getEngine(): CacheEngineInterface {
		return engine!!
	}

	fun setEngine(engine: CacheEngineInterface) {
		this.engine = engine
		engine.init()
	}

	fun isSupported64Bit(): Boolean {
		return Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
	}
}
