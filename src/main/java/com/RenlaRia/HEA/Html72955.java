/*
 * Shows a bundled HTML page in a toolbar activity's WebView. The page comes from the launching
 * intent if it resolves to a file under the app's asset folder; otherwise saved state is restored
 * or a default URL from resources is loaded. PageWebViewClient routes each navigation: special
 * schemes go to other apps through intents, and other URLs load in the WebView. A load error on
 * the current page blanks it and offers a retry dialog. PageChromeClient handles storage quota and
 * geolocation prompts, keeping a pending prompt in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it. The outer lastUrl, set in onPageStarted, is shared by
 * refresh, error handling and retry, and loading drives the refresh spinner.
 */
package com.RenlaRia.HEA;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RenlaRia.HEA.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html72955 extends AndromoActivity {
	
	/**
	 * -1 means the position is not yet known; onCreate sets it to this class's index in
	 * activity_000_classes, or leaves -1 if no entry matches.
	 */
	int parentIndex = -1;
	private int childIndex = -1;
	
	WebView webView;
	/**
	 * While false, onGeolocationPermissionsShowPrompt denies every request, and onCreate does not
	 * enable geolocation in the settings.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives five zoom and viewport settings together in onCreate.
	 */
	private boolean zoomEnabled = true;
	
	/**
	 * Both permissions are requested together with request code 1, the code
	 * onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Together with geoOrigin, holds a geolocation prompt that is waiting on the runtime
	 * permission answer; both are cleared once it is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	@Override
	protected boolean isDetailActivity() { return false; }
	
	@Override
	protected String getActivityTitleForAnalytics() { return getString(R.string.Html72955_activity_title); }

	@Override
	protected String getActivityTypeForAnalytics() { return "HTML Archive"; }
	
	@Override
	protected boolean isToolbarEnabled() { return true; }
	
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	
	/**
	 * Static, so all instances of this activity share one helper.
	 */
	private static AndromoActivity.ParentHelper sharedHelper = new AndromoActivity.ParentHelper();
	
	@Override
	public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }
	
	@Override
	protected boolean isParentReachable() {
		return sharedHelper.isReachable(this, "material");
	}
	
	@Override
 	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Compares the full class name with the package name plus each array entry. For example,
		// with package com.RenlaRia.HEA the entry Html72955 matches this class.
		if (parentIndex == -1) {
			String[] classes = getResources().getStringArray(R.array.activity_000_classes);
			
			String ourName = getClass().getName();
			String prefix = getPackageName() + ".";
			
			parentIndex = -1;
			int length = classes.length;
			for (int i = 0; i < length; ++i) {
				if (ourName.equals(prefix + classes[i])) {
					parentIndex = i;
					break;
				}
			}
		}

		setToolbarTitle(R.string.Html72955_activity_title);

		// Must run before CookieSyncManager.getInstance(), which onPause, onResume and
		// onPageFinished call.
		CookieSyncManager.createInstance(this);
		
		webView = findViewById(R.id.webView1);
		
 		webView.setWebChromeClient(new PageChromeClient());
 		if (geolocationEnabled)
 			webView.getSettings().setGeolocationEnabled(true);
 		
   	 	webView.setWebViewClient(new PageWebViewClient());
   	 	webView.getSettings().setJavaScriptEnabled(true);
   	 	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
   	 	webView.getSettings().setLightTouchEnabled(true);
   	 	webView.getSettings().setDatabaseEnabled(true);
   	 	// Database files go under the app's own data directory, built from the package name.
   	 	webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
   	 	webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies need API 21 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
 		
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
     	   	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
   	 	webView.getSettings().setBuiltInZoomControls(zoomEnabled);
   	 	webView.getSettings().setDisplayZoomControls(false);
   	 	webView.getSettings().setSupportZoom(zoomEnabled);
   	 	webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
   	 	webView.getSettings().setUseWideViewPort(zoomEnabled);
 		
 		// Downloads are handed to another app by URL and MIME type; if no app takes the intent,
 		// the URL is opened as a web page instead.
 		webView.setDownloadListener(new DownloadListener() {
 		    @Override
 		    public void onDownloadStart(final String url, String userAgent,String contentDisposition, final String mimetype, long contentLength) {
 		        final Intent intent = new Intent(Intent.ACTION_VIEW);
 		        final Uri uri = Uri.parse(url);
 		        intent.setDataAndType(uri, mimetype);
 		        try {
 		        	startActivity(intent);
 		        } catch (ActivityNotFoundException e) {
 		        	IntentUtils.openWebPage(webView.getContext(), url);
 		        }
 		    }
 	   });
 		
 		String page = "";
 		Intent intent = getIntent();
 		if (intent != null) {
 			page = intent.getStringExtra("com.RenlaRia.HEA.NAVIGATION_PAGE");
 		}
 		if (page != null && !page.equals("") && !isAssetPageUrl("file:///android_asset/Html72955" + page)) {
 			page = null;
 		}
 		// With no usable page, a recreated activity restores its WebView history; a fresh start
 		// loads the URL in the Html72955_webview_content string.
 		if (page == null || page.equals("")) {
 			if (savedInstanceState != null) {
 	     		webView.restoreState(savedInstanceState);
 	     	} else {
 	     		webView.loadUrl(getString(R.string.Html72955_webview_content));
 	     	}
 		} else {
 			final String pageUrl = "file:///android_asset/Html72955" + page;
 			webView.loadUrl(pageUrl);
 		}
 		
 		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, AdPlacement.CONTENT);
	}

	/**
	 * Accepts only file URIs whose path starts with /android_asset/ and whose path segments
	 * contain neither .. nor a backslash. Segments are checked as parsed, with no normalizing.
	 */
	private static boolean isAssetPageUrl(String pageUrl) {
		Uri uri = Uri.parse(pageUrl);
		String path = uri.getPath();
		if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith("/android_asset/"))
			return false;
		for (String segment : uri.getPathSegments()) {
			if (segment.equals("..") || segment.indexOf('\\') >= 0)
				return false;
		}
		return true;
	}

	/**
	 * Outer URL of the last page that started loading, other than about:blank; refresh, the error
	 * check and Retry read it.
	 */
	private String lastUrl;
	/**
	 * Set in onResume and cleared in onPause; the error dialog is shown only while this is true.
	 */
	private boolean resumed;
	private MenuItem refreshItem;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		
		refreshItem = menu.findItem(R.id.refresh);
		// If a page began loading before the menu existed, start the spinner now.
		if (loading) startRefreshAnimation();
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Loading lastUrl rather than reloading means a page blanked after an error goes
				// back to the URL that failed.
				if (lastUrl != null)
					webView.loadUrl(lastUrl);
				else
					webView.reload();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Replaces the refresh item with a progress layout; onPageFinished puts the plain item back by
	 * setting a null action view.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null)
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
	}
	
	/**
	 * Its lastUrl field is separate from the activity's: it records each URL that
	 * handleUrlOverride routes, and an about:blank navigation replays it.
	 */
	final class PageWebViewClient extends WebViewClient {
		String lastUrl = "";
		
		/**
		 * Starts the intent and returns whether it started; any exception shows the fallback toast
		 * unless the string id is 0. Callers ignore the return value.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackStringId) {
			lastUrl = uri.toString();
			try {
				final Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (fallbackStringId != 0)
					Toast.makeText(getApplicationContext(), fallbackStringId, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		
        /**
         * Like launchIntentWithFallback, but the intent comes from IntentUtils.createSmsIntent and
         * failures always show the generic toast.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
        	lastUrl = uri.toString();
			try {
				final Intent intent = IntentUtils.createSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
        }
		
		/**
		 * Returning true tells the WebView not to load the URL itself. Checks run in this order:
		 * app-scheme URIs, then tel, sms or smsto (only while nativeSchemesEnabled is false),
		 * mailto, geo, market and vnd.youtube, then the nativeSchemesEnabled block, then the
		 * webkit asset URL, then about:blank, and finally the default.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
             String scheme = uri.getScheme();
             String url = uri.toString();
             
             // App-scheme URIs are always consumed; a failed open only adds a toast.
             if (UriUtils.isAppSchemeUri(uri)) {
            	 if (!IntentUtils.openAppSchemeUri(Html72955.this, uri)) {
     	   			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
     	   		}
            	 lastUrl = uri.toString();
            	 return true;

             } else if ("tel".equals(scheme)) {
            	 // The number is normalized before conversion and opened with ACTION_DIAL, which
            	 // shows the dialer rather than placing the call.
            	 launchIntentWithFallback(Intent.ACTION_DIAL, UriConverter.convert(UriUtils.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
            	 return true;
             } else if (!nativeSchemesEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
         		launchUriIntent(UriConverter.convert(uri, 5432), scheme);
         		return true;
             } else if ("mailto".equals(scheme)) {
            	 launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_email_clients_configured);
            	 return true;
             } else if ("geo".equals(scheme)) {
            	 launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5418), R.string.no_app_found_to_open_map_location);
            	 return true;
             } else if ("market".equals(scheme)) {
            	 launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5432), R.string.no_app_found_to_open_market_link);
            	 return true;
             } else if ("vnd.youtube".equals(scheme)) {
            	 launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.convert(uri, 5383), R.string.no_app_found_to_open_url);
            	 return true;
             }
             // When enabled, web URIs load in the WebView and any other URI is converted and
             // opened outside the app.
             if (nativeSchemesEnabled) {
            	 Uri newUri = null;
            	 try {
            		 if (UriUtils.isWebUri(uri)) {
            			 lastUrl = url;
            			 return false;
            		 }

            		 newUri = UriConverter.toExternalUri(uri);
            		 url = newUri.toString();

            		 try {
            			 IntentUtils.openWebPage(view.getContext(), url);
            		 } catch (ActivityNotFoundException e) {
            			 Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            		 }
            		 lastUrl = url;
            		 return true;
            	 } catch (Exception e) {
            	 }
            	 // Any exception from the conversion or open lands here. The toast shows a
            	 // shortened form for web URIs, the converted URI if conversion succeeded, or else
            	 // the original URI.
            	 if (UriUtils.isWebUri(uri)) {
        			 Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
        		 } else if (newUri != null) {
        			 Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
            	 } else {
        			 Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
            	 }
     			// The URL is consumed even when opening it failed.
     			lastUrl = url;
     			return true;
             }
             
            // Let the WebView load its own asset URL
            if ("file:///android_asset/webkit/".equals(url)) 
             	return false;
            // about:blank: re-handle the last URL instead
            if ("about:blank".equalsIgnoreCase(url)) {
            	// Listed schemes are replayed through handleUrlOverride, whose scheme branches
            	// return before reaching this about:blank check again. Any other last URL is
            	// loaded straight into the WebView.
            	Uri lastUri = Uri.parse(lastUrl);
            	boolean isCustomScheme = false;
            	if (lastUri != null) {
                	String lastUriScheme = lastUri.getScheme();
                	isCustomScheme = "andromo".equals(lastUriScheme) ||
                			"tel".equals(lastUriScheme) ||
                			"mailto".equals(lastUriScheme) ||
                			"geo".equals(lastUriScheme) ||
                			"market".equals(lastUriScheme) ||
                			"sms".equals(lastUriScheme) ||
                			"smsto".equals(lastUriScheme) ||
                			"vnd.youtube".equals(lastUriScheme);
                }
            	if (isCustomScheme) {
            		handleUrlOverride(view, lastUri);
            	} else {
	            	view.loadUrl(lastUrl);
            	}
            	return true;
            }
            
        	// Default case: remember the URL and let the WebView load it.
        	lastUrl = url;
            return false;
        }
		
		/**
		 * Only a failure for the URL in the activity's lastUrl counts, so errors for other URLs,
		 * such as sub-resources, are ignored. The page is then blanked, and a dialog is shown only
		 * while the activity is resumed and not finishing.
		 */
		private void handleLoadError(final WebView view, String failingUrl) {
			if (Html72955.this.lastUrl == null || !Html72955.this.lastUrl.equals(failingUrl)) {
				// Do not handle as error
			} else {
				view.loadUrl("about:blank");
				
				if (resumed && !isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(Html72955.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (Html72955.this.lastUrl != null) {
								// The activity's lastUrl still holds the failed URL, because
								// onPageStarted does not record about:blank.
								view.loadUrl(Html72955.this.lastUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					final AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		}
		
        @TargetApi(Build.VERSION_CODES.N)
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        	// API 24+ overload; it passes the request URI to the shared routing.
        	return handleUrlOverride(view, request.getUrl());
        }
		
		@Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading anything.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
            return handleUrlOverride(view, Uri.parse(url));
        }
		
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The WebView is destroyed and the field nulled; refresh, state saving, Back handling
			// and invokeWebViewMethod all check for null before using it.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			
			// returning true indicates we handled it; returning false will crash the app
			return true;
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	handleLoadError(view, failingUrl);
        }
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
	    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        	handleLoadError(view, request.getUrl().toString());
	    }
	
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		    return super.shouldInterceptRequest(view, url);
		}
 
		 @Override
		 public void onPageFinished(WebView view, String url) {
			 // Stops the spinner and syncs cookies when each page finishes.
			 loading = false;
			 if (refreshItem != null)
				 MenuItemCompat.setActionView(refreshItem, null);
			 CookieSyncManager.getInstance().sync();
			 // Clearing history once the blank page is shown leaves nothing for canGoBack in
			 // onKeyDown, so Back leaves the activity instead of revisiting the failed page.
			 if (url.equals("about:blank")) {
				 view.clearHistory();
			 }
		 }
		 
		 @Override
		 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			 // Skipping about:blank keeps the failed URL available for Retry and refresh.
			 if (!url.equals("about:blank"))
				 Html72955.this.lastUrl = url;
			 
			 loading = true;
			 startRefreshAnimation();
		 }
 	}
	
	final class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(
		        String url, String databaseIdentifier, long currentQuota, long estimatedSize,
		        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		    // Grants twice the estimated size, for example 10 MB when 5 MB is estimated.
		    quotaUpdater.updateQuota(estimatedSize * 2);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			
			// If both location permissions are already granted, the origin is allowed at once
			// without retaining the decision.
			if (ContextCompat.checkSelfPermission(Html72955.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Html72955.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}
			
			// Stored so the dialog listeners and onRequestPermissionsResult can answer the prompt
			// later.
			geoCallback = callback;
			geoOrigin = origin;
			
			// When the system asks for a rationale, a dialog explains the request first: OK
			// requests the permissions, while Cancel or dismissing the dialog denies the prompt.
			// Otherwise the permissions are requested directly.
			if (ActivityCompat.shouldShowRequestPermissionRationale(Html72955.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
					ActivityCompat.shouldShowRequestPermissionRationale(Html72955.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				String message = getString(R.string.location_permission_request);
				
				final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
	        		@Override
	        		public void onClick(DialogInterface dialog, int which) {
	        			switch (which) {
		    				case DialogInterface.BUTTON_POSITIVE:
		    					ActivityCompat.requestPermissions(Html72955.this, locationPermissions, 1);
		    					break;
    						case DialogInterface.BUTTON_NEGATIVE:
    							geoCallback.invoke(geoOrigin, false, false);
	        		    		break;
							}
	        		}
				};
				
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						geoCallback.invoke(geoOrigin, false, false);
					}
				};
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(Html72955.this).setMessage(message);
	    		builder.setPositiveButton(android.R.string.ok, buttonListener);
	    		builder.setNegativeButton(android.R.string.cancel, buttonListener);
	    		builder.setOnCancelListener(cancelListener);
				builder.create().show();
			} else {
				ActivityCompat.requestPermissions(Html72955.this, locationPermissions, 1);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(
			int requestCode, 
			String permissions[], 
			int[] grantResults) {
		// Other request codes, or results with no pending prompt, go to the base class.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// Access is granted only if every result is PERMISSION_GRANTED; an empty array counts as
		// denied.
		boolean isGranted = false;
		if (grantResults.length > 0) {
			// If request is cancelled, the result arrays are empty.
			isGranted = true;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					isGranted = false;
					break;
				}
			}
		}
		
		// The false argument keeps the WebView from retaining the decision, so a later prompt is
		// asked again.
		geoCallback.invoke(geoOrigin, isGranted, false);
		geoCallback = null;
		geoOrigin = null;
	}
	
	/**
	 * Calls a public no-argument WebView method by name through reflection and does nothing if the
	 * WebView is gone. Lookup and access failures, and exceptions thrown by the method, are
	 * swallowed.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) return;
		
		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
			// No such method
		} catch (IllegalAccessException e) {
			// Illegal access
		} catch (InvocationTargetException e) {
			// Invalid target
		}
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Writes the back-forward list into the bundle that onCreate passes to restoreState.
    	if (webView != null)
    		webView.saveState(outState);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView and cookie syncing, and clears resumed so load errors show no dialog
		// while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	/**
	 * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to start
	 * the spinner on a late-created menu.
	 */
	private boolean loading = false;
	/**
	 * Chooses which branches handleUrlOverride takes for sms links and for non-web URIs.
	 */
	private boolean nativeSchemesEnabled = false;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
   	 	// Back moves through WebView history first and leaves the activity only when there is
   	 	// none, or when the WebView was dropped after its renderer was gone.
   	 	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
   	 		webView.goBack();
   	 		return true;
   	 	}
   	 	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
	@Override
	protected void setContentView() {
		super.setContentView(R.layout.webview_main);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// Loads the banner into the same layout that onCreate used.
		AdLoader.loadBanner(this, adLayout, AdPlacement.CONTENT);
	}
}
