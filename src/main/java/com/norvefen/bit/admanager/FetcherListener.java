/*
 * Receives the parsed promoted-app list only after a fetch succeeds.
 */
package com.norvefen.bit.admanager;

import java.util.List;

public interface FetcherListener {

	void onCompleted(List<AdData> output);
}
