/*
 * Background loader that fetches list responses and images and passes them to
 * Game.instance.content, choosing which requests to send from the game's mode and flags. run()
 * takes one of four branches. In each, every list request is built by buildParams and sent through
 * fetchAlt with altBaseUrl when connectionType is 1, or through the static fetch with baseUrl
 * otherwise. The reply is decoded as UTF-8, checked with isValidResponse, stored under a numbered
 * slot, and followed by loadImages for a matching page. loadImages reads the shared static
 * categoryCodes and itemRecords, which reset() nulls. Normal completion and any caught Exception
 * both end by marking the load finished, clearing ContentClient.loading, refreshing and setting
 * state 1.
 */
package unnamed;

import java.util.Vector;

public final class ItemLoader implements Runnable {
	/**
	 * Bytes of the main image for a type-1 record; case 1 assigns and uses it only when the record
	 * has an image id.
	 */
	private byte imageData[] = null;
	/**
	 * Bytes of the main image for a type-2 record; case 2 always assigns it before reading it.
	 */
	private byte imageDataAlt[] = null;
	/**
	 * Decoded list replies, one per request kind; each stays "" when the fetch returned null, so
	 * isValidResponse never receives null.
	 */
	private String primaryResponse;
	private String secondaryResponse;
	private String finalResponse;
	private String startResponse;
	private String endResponse;
	private String lastResponse;
	public static int loadCount;
	public static int retryCount;
	/**
	 * Index 0 is sent as the "ca" category on most requests, and index 6 is parsed as the number
	 * of records loadImages walks. reset() replaces this array with null.
	 */
	public static String categoryCodes[] = new String[8];
	/**
	 * The showAll branch sends one image request per entry.
	 */
	public static String itemIds[];
	/**
	 * Element i holds a Vector whose first element is the record itself: [0] is the type "1" or
	 * "2", [2] the main image id, [3] the extra image id, with "-1" meaning none.
	 */
	public static Vector itemRecords[];
	public static String urlList[];
	/**
	 * Rebuilt for each record that produced an image; holds the one or two fetched byte arrays,
	 * main first.
	 */
	private Vector pendingParts;
	/**
	 * Cleared at the start of every record so an extra image from the previous record cannot be
	 * attached to the next one.
	 */
	private byte[] extraImageData = null;

	public final void run() {
		try {
			String params[];
			// Taken for mode 1 when a refresh is requested or nothing is saved. Because
			// refreshRequested or !hasSavedData is then true, every save flag computed in this
			// branch is true whatever saveEnabled holds. It fetches the default category with item
			// "-1" into slot 8 and page 2, then item "0" into slot 7 and page 1.
			if (Game.instance.mode == 1 && (Game.instance.refreshRequested
					|| !Game.instance.hasSavedData)) {
				params = buildParams(ContentClient.defaultIds[0], "-1");
				byte raw1[];
				// connectionType 1 goes through the content client's instance method fetchAlt on
				// the alternate base URL; any other value uses the static fetch on the main base
				// URL. refresh() runs before each request in both paths.
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw1 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw1 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				primaryResponse = "";
				if (raw1 != null) {
					primaryResponse = new String(raw1, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(primaryResponse, false,
						true)) {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData,
							primaryResponse, 8);
					loadImages(2,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData);
				} else {
					// A rejected reply still reaches storeResponse for the same slot, with an
					// empty string in place of the text.
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, "", 8);
				}
				params = buildParams(ContentClient.defaultIds[0], "0");
				byte raw2[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw2 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw2 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				secondaryResponse = "";
				if (raw2 != null) {
					secondaryResponse = new String(raw2, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(
						secondaryResponse, false, true)) {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData,
							secondaryResponse, 7);
					loadImages(1,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData);
				} else {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, "", 7);
				}
			} else if (Game.instance.mode == 1 && Game.instance.showAll
					) {
				// Reached for mode 1 only when refreshRequested is false and hasSavedData is true,
				// so the save flags here reduce to !saveEnabled. It first requests category "0",
				// item "0" with true as isValidResponse's second argument, unlike the other
				// requests, and stores the result in slot 6 with page 0.
				params = buildParams("0", "0");
				byte raw3[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw3 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw3 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				startResponse = "";
				if (raw3 != null) {
					startResponse = new String(raw3, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(startResponse,
						true, true)) {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData,
							startResponse, 6);
					loadImages(0,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData);
				} else {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, "", 6);
				}
				// Positions match itemIds. Inserting at i into a Vector of size i appends, and a
				// null result from a failed fetch still takes its place, so index i keeps its
				// meaning. For example, with three ids where the second fetch fails, the result is
				// [bytes, null, bytes].
				Vector itemImages = new Vector();
				for (int i = 0; i < itemIds.length; i++) {
					// Image requests carry the item under "in" and send no session or client id,
					// unlike buildParams.
					String params1[] = {
							"cn",
							Game.instance.clientName,
							"ca",
							categoryCodes[0],
							"in",
							itemIds[i],
							"w",
							Game.instance.screenWidth,
							"h",
							Game.instance.screenHeight};
					byte raw4[];
					if (Game.instance.connectionType == 1) {
						ContentClient client = Game.instance.content;
						Game.instance.refresh();
						raw4 = client.fetchAlt(
								Game.instance.buildUrl(
										ContentClient.altBaseUrl + Game.instance.imagePath,
										params1, false), "");
					} else {
						Game.instance.refresh();
						raw4 = ContentClient.fetch(
								Game.instance.buildUrl(
										ContentClient.baseUrl + Game.instance.imagePath,
										params1, false), "");
					}
					itemImages.insertElementAt(raw4, i);
				}

				// Skipped when there are no item ids. A null itemIds throws at the loop above
				// instead, which the catch in run handles.
				if (itemIds.length != 0) {
					Game.instance.content.storeItemImages(itemImages,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested);
				}
				// After the item images, it repeats the two list requests for category
				// categoryCodes[0]: item "-1" into slot 8 and page 2, then item "0" into slot 7
				// and page 1.
				params = buildParams(categoryCodes[0], "-1");
				byte raw5[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw5 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw5 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				endResponse = "";
				if (raw5 != null) {
					endResponse = new String(raw5, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(endResponse, false,
						true)) {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData,
							endResponse, 8);
					loadImages(2,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData);
				} else {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, "", 8);
				}
				params = buildParams(categoryCodes[0], "0");
				byte raw6[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw6 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw6 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				lastResponse = "";
				if (raw6 != null) {
					lastResponse = new String(raw6, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(lastResponse, false,
						true)) {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, lastResponse,
							7);
					loadImages(1,
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData);
				} else {
					Game.instance.content.storeResponse(
							!Game.instance.saveEnabled
									|| Game.instance.refreshRequested
									|| !Game.instance.hasSavedData, "", 7);
				}
			} else if (Game.instance.mode == 1 && !Game.instance.showAll) {
				// Mode 1 with saved data, no refresh request and showAll off. It sends the same
				// two default-category requests as the first branch, but passes saveEnabled
				// itself, not its negation, as the save flag.
				params = buildParams(ContentClient.defaultIds[0], "-1");
				byte raw1[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw1 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw1 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				primaryResponse = "";
				if (raw1 != null) {
					primaryResponse = new String(raw1, "UTF-8");
				}
				if (Game.instance.content.isValidResponse(primaryResponse, false,
						true)) {
					Game.instance.content.storeResponse(Game.instance.saveEnabled,
							primaryResponse, 8);
					loadImages(2, Game.instance.saveEnabled);
				} else {
					Game.instance.content.storeResponse(Game.instance.saveEnabled, "", 8);
				}
				params = buildParams(ContentClient.defaultIds[0], "0");
				byte raw2[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw2 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw2 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				secondaryResponse = "";
				if (raw2 != null) {
					secondaryResponse = new String(raw2,
							"UTF-8");
				}
				if (Game.instance.content.isValidResponse(
						secondaryResponse, false, true)) {
					Game.instance.content.storeResponse(Game.instance.saveEnabled,
							secondaryResponse, 7);
					loadImages(1, Game.instance.saveEnabled);
				} else {
					Game.instance.content.storeResponse(Game.instance.saveEnabled, "", 7);
				}
			} else if (Game.instance.mode == 3) {
				// Mode 3 sends one request with both default ids and uses slot 9 and page 3. Any
				// other mode sends no request and goes straight to the finishing steps.
				params = buildParams(ContentClient.defaultIds[0],
						ContentClient.defaultIds[1]);
				byte raw7[];
				if (Game.instance.connectionType == 1) {
					ContentClient client = Game.instance.content;
					Game.instance.refresh();
					raw7 = client.fetchAlt(
							Game.instance.buildUrl(
									ContentClient.altBaseUrl + Game.instance.listPath, params, false),
							"");
				} else {
					Game.instance.refresh();
					raw7 = ContentClient.fetch(
							Game.instance.buildUrl(
									ContentClient.baseUrl + Game.instance.listPath, params, false),
							"");
				}
				finalResponse = "";
				if (raw7 != null) {
					finalResponse = new String(raw7,
							"UTF-8");
				}
				if (Game.instance.content.isValidResponse(finalResponse,
						false, true)) {
					Game.instance.content.storeResponse(Game.instance.saveEnabled,
							finalResponse, 9);
					loadImages(3, Game.instance.saveEnabled);
				} else {
					Game.instance.content.storeResponse(Game.instance.saveEnabled, "", 9);
				}
			}
			Game.instance.loadFinished = true;
			// In mode 1 each run schedules ContentClient.reload() while fewer than two attempts
			// have been made. From 0, the first run reloads and moves to 1, the second reloads and
			// moves to 2, and the third stops.
			if (Game.instance.mode == 1 && Game.instance.loadAttempts < 2) {
				Game.instance.loadAttempts++;
				ContentClient.reload();
			}
			// The loading flag is cleared only after the possible reload call, then the screen is
			// refreshed and the game moves to state 1.
			ContentClient.loading = false;
			Game.instance.refresh();
			Game.instance.setState(1);
		} // try
		catch (Exception e) {
			Game.instance.loadFinished = true;
			ContentClient.loading = false;
			Game.instance.refresh();
			Game.instance.setState(1);
		}
	} // run()

    /**
     * Nulls all four shared arrays, including categoryCodes, which is not restored to an empty
     * array. Until they are filled again, the showAll branch and loadImages throw, and run's catch
     * absorbs the exception.
     */
    public static void reset() {
    	itemIds = null;
    	urlList = null;
    	categoryCodes = null;
    	itemRecords = null;
    }

	/**
	 * Walks the first categoryCodes[6] records and fetches each one's main and optional extra
	 * image. The results go to addImages under the given page and save flag, and only the call for
	 * record 0 passes true as the third argument.
	 */
	private void loadImages(int page,
			boolean save) {
		int recordCount = 0;
		Vector record = null;
		int i = 0;

		// Parsed as a decimal string. A non-number throws NumberFormatException, which ends the
		// whole load through run's catch, and a count larger than itemRecords throws on indexing
		// the same way.
		recordCount = Integer.parseInt(
				categoryCodes[6]);

		for (i = 0; i < recordCount; i++) {
			String myParams[] = new String[0];
			record = (Vector) itemRecords[i].elementAt(0);
			extraImageData = null;
			// Records whose type is neither 1 nor 2 fall through the switch and add nothing.
			switch (Integer
					.valueOf((String) record.elementAt(0)).intValue()) {
				// A type-1 record whose main id is "-1" fetches nothing, even when it has an extra
				// id, because the extra fetch sits inside this check.
				case 1 :
					if (!((String) record.elementAt(2))
							.equals("-1")) {
						myParams = new String[]{
								"cn",
								Game.instance.clientName,
								"ca",
								categoryCodes[0],
								"ii",
								(String) record.elementAt(2),
								"w",
								Game.instance.screenWidth,
								"h",
								Game.instance.screenHeight
						};
						if (Game.instance.connectionType == 1) {
							ContentClient client = Game.instance.content;
							Game.instance.refresh();
							imageData = client.fetchAlt(
									Game.instance.buildUrl(
											ContentClient.altBaseUrl + Game.instance.imagePath,
											myParams, false),
									"");
						} else {
							Game.instance.refresh();
							imageData = ContentClient.fetch(
									Game.instance.buildUrl(
											ContentClient.baseUrl + Game.instance.imagePath,
											myParams, false),
									"");
						}
						if (!((String) record.elementAt(3))
								.equals("-1")) {
							myParams = new String[]{
									"cn",
									Game.instance.clientName,
									"ca",
									categoryCodes[0],
									"ai",
									(String) record.elementAt(3),
									"w",
									Game.instance.screenWidth,
									"h",
									Game.instance.screenHeight
							};
							if (Game.instance.connectionType == 1) {
								ContentClient client = Game.instance.content;
								Game.instance.refresh();
								extraImageData = client.fetchAlt(
										Game.instance.buildUrl(
												ContentClient.altBaseUrl + Game.instance.imagePath,
												myParams, false),
										"");
							} else {
								Game.instance.refresh();
								extraImageData = ContentClient.fetch(
										Game.instance.buildUrl(
												ContentClient.baseUrl + Game.instance.imagePath,
												myParams, false),
										"");
							}
						}
						// Nothing is added when both fetches failed, so that record's page slot
						// gets no addImages call.
						if (imageData == null
								&& extraImageData == null) {
							break;
						}
						pendingParts = new Vector();
						if (imageData != null) {
							pendingParts.addElement(imageData);
						}
						if (extraImageData != null) {
							pendingParts.addElement(
									extraImageData);
						}
						// Only index 0 passes true. If record 0 was skipped, for example because
						// its type was unknown or both images failed, no call in this pass passes
						// true.
						if (i == 0) {
							Game.instance.content.addImages(save,
									page, true, pendingParts);
						} else {
							Game.instance.content.addImages(save,
									page, false, pendingParts);
						}
					}
					break;

				// Unlike type 1, a type-2 record always requests its main image, even when its
				// main id is "-1"; only the extra image depends on record[3].
				case 2 :
					myParams = new String[]{
							"cn",
							Game.instance.clientName,
							"ca",
							categoryCodes[0],
							"ii",
							(String) record.elementAt(2),
							"w",
							Game.instance.screenWidth,
							"h",
							Game.instance.screenHeight
					};
					if (Game.instance.connectionType == 1) {
						ContentClient client = Game.instance.content;
						Game.instance.refresh();
						imageDataAlt = client.fetchAlt(
								Game.instance.buildUrl(
										ContentClient.altBaseUrl + Game.instance.imagePath, myParams,
										false), "");
					} else {
						Game.instance.refresh();
						imageDataAlt = ContentClient.fetch(
								Game.instance.buildUrl(
										ContentClient.baseUrl + Game.instance.imagePath, myParams,
										false), "");
					}
					if (!((String) record.elementAt(3))
							.equals("-1")) {
						myParams = new String[]{
								"cn",
								Game.instance.clientName,
								"ca",
								categoryCodes[0],
								"ai",
								(String) record.elementAt(3),
								"w",
								Game.instance.screenWidth,
								"h",
								Game.instance.screenHeight
						};
						if (Game.instance.connectionType == 1) {
							ContentClient client = Game.instance.content;
							Game.instance.refresh();
							extraImageData = client.fetchAlt(
									Game.instance.buildUrl(
											ContentClient.altBaseUrl + Game.instance.imagePath,
											myParams, false),
									"");
						} else {
							Game.instance.refresh();
							extraImageData = ContentClient.fetch(
									Game.instance.buildUrl(
											ContentClient.baseUrl + Game.instance.imagePath,
											myParams, false),
									"");
						}
					}
					if (imageDataAlt == null
							&& extraImageData == null) {
						break;
					}
					pendingParts = new Vector();
					if (imageDataAlt != null) {
						pendingParts.addElement(imageDataAlt);
					}
					if (extraImageData != null) {
						pendingParts.addElement(
								extraImageData);
					}
					if (i == 0) {
						Game.instance.content.addImages(save,
								page, true, pendingParts);
					} else {
						Game.instance.content.addImages(save,
								page, false, pendingParts);
					}
					break;
			}
		}
	} // loadImages()

    /**
     * Builds alternating key/value pairs for buildUrl: client name, the first session id,
     * category, item under "oi", the fixed "v" value, screen width and height, and client id, 16
     * entries in all.
     */
    private static String[] buildParams(String category, String itemId) {
        return new String[]{
                "cn",
                Game.instance.clientName,
                "s",
                ContentClient.sessionIds[0],
                "ca",
                category,
                "oi",
                itemId,
                "v",
                "189722",
                "w",
                Game.instance.screenWidth,
                "h",
                Game.instance.screenHeight,
                "ci",
                Game.instance.clientId
        };
    }
	
} // ItemLoader.java
