/*
 * Shows a scrolling grid of bundled photo assets and lets the user open, share or set one as
 * wallpaper. onCreate sizes square columns from the display and attaches PhotoIndexAdapter, whose
 * view holders send taps to openPhoto and build a context menu whose group id selects the action
 * and whose item id carries the adapter position. The wallpaper path first makes sure storage
 * write permission is granted, keeping the position in pendingPosition until the permission result
 * arrives. It then copies the asset into the public Pictures folder, resolves a MediaStore URI and
 * offers a chooser, falling back to WallpaperManager when no activity can take it. The
 * wallpaperPending flag is shared with WallpaperReceiver so a success toast appears only after
 * this screen asked for the change.
 */
package com.ixlerel.dev619.app885641;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo index activity class.
 */
public class Photogallery_1598138092_934f9c7d19 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Computed once when the class loads, as the negation of FeatureFlags.isRestricted(); it gates
	 * the wallpaper menu entry, the context-menu action and both wallpaper methods.
	 */
	private static boolean canWallpaper = !FeatureFlags.isRestricted();
	private static boolean canShare = true;
	
	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
	
	/**
	 * Left at -1 until onCreate looks it up through ActivityIndex.find.
	 */
	int sourceIndex = -1;
	private int lastIndex = -1;
	
	/**
	 * Set to true just before a direct WallpaperManager write, so WallpaperReceiver toasts only
	 * for changes this activity started; cleared again on IOException or once the toast is shown.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
		
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * Read once in onCreate to pick the layout manager and to decide whether grid spacing is
	 * added.
	 */
	private int layoutType = 1; // 0 for list, 1 for grid
	
	PhotoIndexAdapter adapter;
	
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
	@Override
	protected final boolean shouldShowAds() {
		// Ads are shown only if the shared helper reports them enabled for the "none" key.
		return activityHelper.isEnabled(this, "none");
	}
	
	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1598138092_934f9c7d19_activity_title);
	}
	
	@Override
	protected final void setActivityLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected final boolean isNavigationEnabled() {
		return false;
	}
	
    @Override
	protected final String getActivityName() {
		return "Photo Index";
	}
	
    /**
     * Called when the activity is first created.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
		// Listen to changes
    	IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    	// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
    	// the activity.
    	registerReceiver(wallpaperReceiver, filter);
    	
    	if (sourceIndex == -1) {
    		sourceIndex = ActivityIndex.find(this);
    	}
		
		initNavigation();
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Every dimension below comes from the default display at creation time, in pixels.
			final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// define max column width
			final int maxColumnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
			
			//define number of column
			columnCount = display.getWidth() / maxColumnWidth;

			// Rounds the column count up whenever the width is not an exact multiple. For a
			// 2400x1080 display, maxColumnWidth is min(800, 360) = 360 and 2400 / 360 = 6, but 6 <
			// 6.67, so there are 7 columns of 2400 / 7 = 342 pixels; on 1080x1920 it stays at
			// exactly 3 columns of 360.
			if (columnCount < (double)display.getWidth() / maxColumnWidth) {
				columnCount++;
			}

			// This width is handed to each view holder, which makes its thumbnail a columnWidth by
			// columnWidth square.
			columnWidth = display.getWidth() / columnCount;
			
			// for best performance
			recyclerView.setHasFixedSize(true);
		
			// Set layout manager
			switch (layoutType) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
					
			// Set custom adapter
			adapter = new PhotoIndexAdapter(this, columnWidth, this);
			// Spacing decoration is added only in grid mode.
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		
        AdManager.loadMobvista(this, findViewById(R.id.contentAdLayout));
    }
        
    @Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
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
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
	}
	
	@Override
	public final void reloadAds() {
		super.reloadAds();
		// Ads reload into the same contentAdLayout container that onCreate used.
		AdManager.loadMobvista(this, findViewById(R.id.contentAdLayout));
	}
	
    @Override
    public boolean onContextItemSelected(MenuItem item) {
            // The item id is the adapter position that PhotoViewHolder.onCreateContextMenu passed
            // to menu.add, and the group id says which action was picked.
            final int position = item.getItemId();
            if (position != -1) {
                    switch (item.getGroupId()) {
                    case 1: // Wallpaper
                            if (canWallpaper) {
								DialogInterface.OnClickListener dialogClickListener;
								// Both the requestCode field and pendingPosition must be set
								// before asking for permission, because onRequestPermissionsResult
								// reads pendingPosition to resume the wallpaper action for the
								// same photo.
								requestCode = 2;
								this.pendingPosition = position;
								
								if (ContextCompat.checkSelfPermission(Photogallery_1598138092_934f9c7d19.this,
									  Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
								  
									// Should we show an explanation?
									if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1598138092_934f9c7d19.this,
																							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									  // Show an explanation to the user *asynchronously* -- don't block
									  // this thread waiting for the user's response! After the user
									  // sees the explanation, try again to request the permission.

									  dialogClickListener = new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											switch (which) {
												case DialogInterface.BUTTON_POSITIVE:
													// Yes button clicked
													ActivityCompat.requestPermissions(Photogallery_1598138092_934f9c7d19.this,
														  new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
														  requestCode);
													break;

												case DialogInterface.BUTTON_NEGATIVE:
													// No button clicked
													break;
											}
										}
									  };
									  
									  final String message = getString(R.string.file_save_permission_request);
									  android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Photogallery_1598138092_934f9c7d19.this);
									  builder
                             		  	  .setMessage(message)
                             		  	  .setPositiveButton(android.R.string.yes, dialogClickListener)
                             		  	  .setNegativeButton(android.R.string.no, dialogClickListener)
                             		  	  .create()
                             		  	  .show();
									  
									} else {
									  // No explanation needed, we can request the permission.
									  ActivityCompat.requestPermissions(Photogallery_1598138092_934f9c7d19.this,
											  new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
											  2);
									}
								} else {
								  // Permission is already granted, so the wallpaper is set at once
								  // without going through the permission callback.
								  setWallpaper(position);
								}
                            }
                            // The selection is consumed even when wallpaper is disabled, so
                            // nothing happens in that case.
                            return true;
                    case 2:
                            // Group 2 is consumed with no action; the context menu built here
                            // never adds that group.
                            return true;
                    case 3: // Share
                    	Intent intent = null;
                    	if (canShare) {
                    		intent = new Intent(Intent.ACTION_SEND);
	                    	intent.setType("image/jpeg");
	                    	
	                    	final String assetToShare = getPhotoPath(position);
	                    	
	                    	// getPhotoPath returns its empty-string constant for a blank entry; in
	                    	// that case no intent is sent.
	                    	if (assetToShare != "") {
	                    		// Shares through a content URI under the app's asset provider
	                    		// authority with the relative asset path appended, so the
	                    		// receiving app reads the asset without a copy to storage.
	                    		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev619.app885641.provider.FileAssetProvider/" + assetToShare));
	                    		intent = Intent.createChooser(intent, getString(R.string.share_using));
	                    	} else {
	                    		intent = null;
	                    	}
                    	}
                    	if (intent != null) {
                            startActivity(intent);
                    	}
                            return true;
                    }
            }
            return super.onContextItemSelected(item);
    }
    
	private int pendingPosition;
	int requestCode;
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only code 2, the wallpaper permission request, is handled here; a granted result
			// resumes setWallpaper for the position saved in pendingPosition, while a denied or
			// cancelled request does nothing.
			case 2:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				   
					setWallpaper(pendingPosition);

				}
			break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps a position to the asset path under the gallery_0 folder using the photo_files array.
	 * The adapter uses a different array, photo_index_files, with the same positions, so the two
	 * arrays must stay in the same order.
	 */
	private String getPhotoPath(int index) {
		final Resources res = getResources();
		final String[] photoFiles = res.getStringArray(R.array.Photogallery_1598138092_934f9c7d19_photo_files);
		
		if (!"".equals(photoFiles[index])) {
			return "Photogallery_1598138092_934f9c7d19/gallery_0/" + photoFiles[index];
		} else {
			return "";
		}
	}
	
	// Set asset as wallpaper
	private void setWallpaper(int index) {
		if (canWallpaper) {
			// Takes the chooser route on any device at GINGERBREAD or newer, or wherever
			// WallpaperHelper reports support; only other devices write the asset directly to
			// WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
				setWallpaperViaIntent(index);
			} else {
				
				final String assetToShare = getPhotoPath(index);
				
				if (assetToShare != "") {
					try {
						// Set before setStream so the resulting ACTION_WALLPAPER_CHANGED broadcast
						// finds the flag and shows the success toast.
						wallpaperPending = true;
						InputStream is = this.getResources().getAssets().open(assetToShare);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						
						// Returns right away on success; the flag is left set for
						// WallpaperReceiver to clear.
						return;
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	private void setWallpaperViaIntent(int index) {
		if (canWallpaper) {
			
			final String assetToShare = getPhotoPath(index);

			if (assetToShare != "") {
			
				// Passing canWallpaper (true here) makes the copy be named wallpaper plus the
				// source extension, as buildWallpaperUri describes.
				Uri uri = buildWallpaperUri(index, canWallpaper);
				Intent intent = null;
				
				uri = getMediaUri(this, new File(uri.getPath()));
				if (uri != null) {
					intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Grants the chosen app read and write access to the content URI for this
					// intent.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				                	
				if (intent != null) {
					intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start its target in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						
						// When no activity takes ACTION_ATTACH_DATA, the live wallpaper picker is
						// preferred; otherwise the asset stream is written directly to
						// WallpaperManager, the same as in setWallpaper.
						if (WallpaperHelper.hasLiveWallpaperSupport()) {
							WallpaperHelper.openLiveWallpaperPicker(this);
						} else {
							// Fall back to WallpaperManager
							try {
								if (assetToShare != "") {
									try {
										wallpaperPending = true;
										InputStream is = this.getResources().getAssets().open(assetToShare);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										
										return;
									} catch (IOException e1) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e1) {
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up an image row by its absolute file path in external MediaStore. A match yields the
	 * content URI for that row's id; if there is no row but the file exists, a new row is inserted
	 * with only its DATA path and the insert's URI is returned; otherwise null. The cursor is
	 * closed on every branch.
	 */
	private static Uri getMediaUri(Context context, File file) {
	    final String path = file.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA +"=? ", new String[] {path}, null);
	    if (cursor != null && cursor.moveToFirst()) {
	        final int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
	        final int id = cursor.getInt(idColumnIndex);
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } else if (file.exists()) {
	        if (cursor != null) cursor.close();
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, path);
	        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    } else {
	        if (cursor != null) cursor.close();
	        return null;
	    }
	}
	
	/**
	 * With wallpaper true the copy is named "wallpaper" plus the source extension (sun.png
	 * gives wallpaper.png). With wallpaper false the original file name is used as the prefix.
	 * The copy goes into a fixed subfolder of the public Pictures directory.
	 */
	private Uri buildWallpaperUri(int index, boolean wallpaper) {
		final String assetToShare = getPhotoPath(index);

		if (assetToShare != "") {
			// The relative asset path is parsed as a URI only to take its last path segment, the
			// bare file name.
			Uri uri = Uri.parse(assetToShare);

			if (uri != null) {
				String prefix = "image";
				String suffix = ".jpg";
				String filename = uri.getLastPathSegment();

				suffix = filename.substring(filename.lastIndexOf("."));

				if (wallpaper) {
					prefix = "wallpaper";
					if ((filename != null) && (!"".equals(filename))) {
						suffix = filename.substring(filename.lastIndexOf("."));
					} else {
						suffix = ".jpg";
					}
				} else {
					if ((filename != null) && (!"".equals(filename))) {
						prefix = filename;
					} else {
						prefix = "image";
						suffix = ".jpg";
					}
				}

				File destinationDirectory = null;
				// From FROYO on the public Pictures directory comes from the platform; older
				// devices build the same Pictures path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Smiley Wallpapers");
				} else {
					destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Smiley Wallpapers");
				}

				// mkdirs also creates missing parent folders; its result is not checked.
				if (!destinationDirectory.exists()) {
					destinationDirectory.mkdirs();
				}

				String path = destinationDirectory.getAbsolutePath();
				 
				// Pick a file name that is not taken yet
				if (path != null) {
					path = uniqueFilePath(path, prefix, suffix);
				}

				Uri dest = null;
				File dest_file = null;

				if (path != null) {
					dest = Uri.parse(path);
					if (dest != null) {
						dest_file = new File(dest.getPath());
					}
				}

				if (dest_file != null) {
					try {
						// The asset is opened as a file descriptor; copyAsset streams it into the
						// destination file and closes both streams.
						copyAsset(getResources().getAssets().openFd(assetToShare), dest_file);
							
						// Tell the media scanner about the new file so that it is 
						// immediately available to the user.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			return dest;
			}
			return null;
		}
		return null;
	}
		
	private static String uniqueFilePath(String path, String basename, String ext) {
		String name = basename;
		File fileTest = new File(path, name+ext);
		int i = 0;
		while (fileTest.exists()) {
			i++;
			name = basename + i;
			fileTest = new File(path, name + ext);
		}

		return "file://" + path + File.separator + name + ext;

	}

	/**
	 * Copies in 8192-byte chunks until read returns -1, then closes the input before the output;
	 * any IOException is printed and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor from, File to) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(from.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(to));
			for (int len; (len = in.read(buffer)) != -1;)
				out.write(buffer, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
    
	/**
	 * Binds one entry of the photo_index_files array to each grid cell and creates a view holder
	 * that forwards taps and context menus to the PhotoClickListener.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.PhotoViewHolder> {

		private ImageLoader imageLoader = null;
		String[] photoFiles;
		Resources resources;
		int arrayResId = R.array.Photogallery_1598138092_934f9c7d19_photo_index_files;
		private int columnWidth;

		private PhotoClickListener listener;

		private final LayoutInflater inflater;

		public PhotoIndexAdapter(Context context, final int columnWidth, final PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			// ImageLoader is obtained through getInstance with the context rather than constructed
			// here.
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(this.arrayResId);
			this.columnWidth = columnWidth;
			this.listener = listener;
		}
		
		@Override
		public int getItemCount() {
			// The item count is the length of photo_index_files, so every position the holders
			// report falls within that array.
			return this.photoFiles.length;
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			
			return new PhotoViewHolder(view, this.columnWidth, this.listener);
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
			if (viewHolder != null && viewHolder.thumbnail != null) {
				final String thumbFile = "Photogallery_1598138092_934f9c7d19/gallery_0/" + this.photoFiles[position];

				final ThumbnailLoadListener listener = new ThumbnailLoadListener(viewHolder.thumbnail, thumbFile);
				// The tag records which file this recycled view is currently waiting for, set
				// before the load call.
				viewHolder.thumbnail.setTag(thumbFile);
				BitmapDrawable cachedImage = this.imageLoader.load(thumbFile, listener);

				if (cachedImage != null) {
					// A cached drawable is applied at once and the tag cleared, so the view no
					// longer counts as waiting for this file.
					viewHolder.thumbnail.setImageDrawable(cachedImage);
					// To avoid recycle
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View itemView, final int columnWidth, final PhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The context menu is hooked up only when at least one of wallpaper or share is
				// enabled; otherwise long presses bring up nothing.
				if (canWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Sizes the thumbnail to a columnWidth square with LinearLayout params.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// The current adapter position is passed through to openPhoto.
					final int pos = getAdapterPosition();
					listener.openPhoto(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				
				final int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (canWallpaper) {
					// Group 1 means wallpaper and group 3 means share, and the item id carries the
					// position; onContextItemSelected relies on this encoding.
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
    
    @Override
    public final void openPhoto(int position) {
		try {
			// The content screen class is loaded by name; if it cannot be found, the exception is
			// caught and the tap has no effect.
			String className = "com.ixlerel.dev619.app885641.Photogallery_1598138092_934f9c7d19_Content";
			@SuppressWarnings("rawtypes")
			Class c = Class.forName(className);

			Intent openPhotoIntent = new Intent(this, c);
			// CLEAR_TOP removes activities above an existing instance of the target, and the
			// position goes in the index_position extra.
			openPhotoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openPhotoIntent.putExtra("index_position", position);
			
			IntentLauncher.launch(this, openPhotoIntent);
		} catch (ClassNotFoundException e) {
		}
	}
    
	/**
	 * Receives every ACTION_WALLPAPER_CHANGED broadcast while the activity lives, but toasts only
	 * when wallpaperPending is set, then clears it so a later outside change shows nothing.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
