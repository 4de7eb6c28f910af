package com.elvario.gods.service;

/**
 * Sets the next alarm each time the service is started, as the first Runnable does.
 * Like the first Runnable, this keeps the service reachable until run() returns.
 */
class LoaclPushService$2 implements Runnable {
		final LoaclPushService outer;

		LoaclPushService$2(LoaclPushService service) {
			this.outer = service;
		}

		@Override
		public void run() {
			new LoaclPushService$1(outer).run();
		}

	}
