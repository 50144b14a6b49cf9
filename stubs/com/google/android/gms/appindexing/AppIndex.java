// Stand-in for Google App Indexing's AppIndex, which no registry we reach serves: starting and
// ending an action indexes nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Object API = new Object();
	public static final AppIndex AppIndexApi = new AppIndex();

	public void start(GoogleApiClient client, Action action) {
	}

	public void end(GoogleApiClient client, Action action) {
	}
}
