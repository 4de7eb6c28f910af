package com.elvario.gods.service;

/**
 * Like the first Runnable, this keeps the service reachable until run() returns.
 */
class LoaclPushService$2 implements Runnable {
		final LoaclPushService outer;

		LoaclPushService$2(LoaclPushService service) {
			this.outer = service;
		}

		@Override
		public native void run();

	}
