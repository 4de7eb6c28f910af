package com.elvario.gods.service;

/**
 * Holds the service, which keeps it reachable while this Runnable is queued or running.
 */
class LoaclPushService$1 implements Runnable {
		final LoaclPushService outer;

		LoaclPushService$1(LoaclPushService service) {
			this.outer = service;
		}

		@Override
		public native void run();
		
	}
