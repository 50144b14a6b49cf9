// Stand-in for Google Play services' GoogleApiClient, which no registry we reach serves: connecting
// reaches no service.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

	public static final class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public void connect() {
	}

	public void disconnect() {
	}
}
