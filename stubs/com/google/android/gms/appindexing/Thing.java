// Stand-in for Google App Indexing's Thing, which no registry we reach serves: the indexed page's
// name and address.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

	public static final class Builder {
		public Builder setName(String name) {
			return this;
		}

		public Builder setUrl(Uri url) {
			return this;
		}

		public Thing build() {
			return new Thing();
		}
	}
}
