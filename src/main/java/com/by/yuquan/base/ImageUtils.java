/*
 * Loads images for views and placeholders, either from app resources or from files in the external
 * storage folder "uquan/config", where each file name is the package name followed by a fixed
 * suffix. Resource images are decoded in RGB_565. File images are decoded twice: first only their
 * bounds, then subsampled toward roughly 480x800, and re-encoded if their PNG form exceeds
 * IMAGESIZE KB. The failure, default and network-error placeholders are kept in static fields once
 * loaded, so the first call fixes that image for the rest of the process. The class also parses a
 * width and height embedded in an image URL.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * Limit in KB for compressImage; the byte count is divided by 1024 with integer division
	 * before comparing, so up to 512999 bytes still passes.
	 */
	private static final int IMAGESIZE = 500;

	/**
	 * 加载本地大图
	 * 
	 * @param context
	 * @param v
	 * @param imgId
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public static void setBigImgBackground(Context context, View v,int imgId) {
		// Any failure, such as a bad resource id or an undecodable image, is swallowed and leaves
		// the view's background unchanged.
		try {
			Drawable drawable = getDrawableFromBitmap(readBitMap(context, imgId));
			v.setBackground(drawable);
		} catch (Exception e) {
		}

	}

	public static Drawable getDrawableFromBitmap(Bitmap bmp) {
		return new BitmapDrawable(bmp);
	}

	/**
	 * 获取本地资源图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha, half of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// A close failure is ignored, and the decoded bitmap is still returned; it is null if
			// the resource could not be decoded.
			is.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * 获取sdc卡路径的文件
	 * 
	 * @param context
	 * @param img_file_name
	 * @return
	 */
	public static File getFileFromSd(Context context, String img_file_name) {
		File file = null;
		try {
			// Only builds the path; the returned File may not exist, so callers check with
			// fileIsExists first.
			file = new File(Environment.getExternalStorageDirectory()
					+ "/uquan/config/" + img_file_name);
		} catch (Exception e) {
		}
		return file;
	}

	/***
	 * 加载sdc卡路径的图像
	 * 
	 * @param context
	 * @param img_file_name
	 * @return
	 */
	public static Drawable getImageFromSd(Context context, String img_file_name) {

		Bitmap bitmap = null;
		try {
			// The file is opened twice because the bounds-only decode consumes this stream.
			FileInputStream fit1 = new FileInputStream(
					Environment.getExternalStorageDirectory()
							+ "/uquan/config/" + img_file_name);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
			// allocated.
			opts.inJustDecodeBounds = true;
			opts.inDither = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeStream(fit1, null, opts);
			try {
				fit1.close();
			} catch (Exception e) {
			}
			int ow = opts.outWidth;
			int oh = opts.outHeight;
			// BitmapFactory reports -1 sizes when the file is not a decodable image, so null is
			// returned without a second pass.
			if (ow == -1 || oh == -1) {
				return null;
			}
			float hh = 800f;
			float ww = 480f;
			// 缩放比

			int be = 1;
			// Landscape wider than 480 scales by width: 1920x1080 gives 1920/480 = 4. Portrait
			// taller than 800 scales by height: 1000x3000 gives (int) 3.75 = 3. Square images and
			// small images keep 1.
			if (ow > oh && ow > ww) {
				be = (int) (ow / ww);
			} else if (ow < oh && oh > hh) {
				be = (int) (oh / hh);
			}
			if (be <= 0)
				be = 1;
			opts = new BitmapFactory.Options();
			opts.inSampleSize = be;
			opts.inDither = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			fit1 = new FileInputStream(Environment.getExternalStorageDirectory()
					+ "/uquan/config/" + img_file_name);
			bitmap = BitmapFactory.decodeStream(fit1, null, opts);
			try {
				fit1.close();
			} catch (Exception e) {
			}
			Drawable drawable = null;
			try {
				if (bitmap!=null) {
					// An exception from compressImage is swallowed, so the method then returns
					// null.
					bitmap = compressImage(bitmap);
					drawable = getDrawableFromBitmap(bitmap);
				}
			} catch (Exception e) {
			}
			return drawable;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Drawable FAILURE_IMG =null;
	/***
	 * 获取自定义失败占位图
	 * 
	 * @param context
	 * @param resg_id
	 * @return
	 */
	public static Drawable getFailure_img(Context context,int resg_id) {
		// Static cache: after the first call, resg_id is ignored. Wrapping a null bitmap still
		// yields a non-null drawable, so the cache is filled even if both sources fail.
		if (null!=FAILURE_IMG) {
			return FAILURE_IMG;
		}
		// For package "a.b" this reads "uquan/config/a.bfailure_img.png" under external storage.
		FAILURE_IMG= getImageFromSd(context, context.getPackageName()
				+ "failure_img.png");
		if (null==FAILURE_IMG) {
			FAILURE_IMG= getDrawableFromBitmap(readBitMap(
					context, resg_id));
		}
		return FAILURE_IMG;
	}

	/***
	 * 自定义失败占位图是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFaikure_img(Context context) {
		// Same path that getFailure_img reads, so true means the custom file is tried before the
		// resource.
		return fileIsExists(Environment.getExternalStorageDirectory()
				+ "/uquan/config/" + context.getPackageName() + "failure_img.png");
	}

	/**
	 * 文件是否存在
	 * 
	 * @param strFile
	 * @return
	 */
	public static boolean fileIsExists(String strFile) {
		boolean isExists = false;
		try {
			File f = new File(strFile);
			if (f.exists()) {
				isExists = true;
			}

		} catch (Exception e) {
			isExists = false;
		}
		return isExists;
	}

	/***
	 * 自定义加载默认占位图是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isDefault_img(Context context) {
		return fileIsExists(Environment.getExternalStorageDirectory()
				+ "/uquan/config/" + context.getPackageName() + "default_img.png");
	}

	private static Drawable DEFAULT_IMG=null;
	/***
	 * 获取自定义加载默认占位图
	 * 
	 * @param context
	 * @param image_resid
	 * @return
	 */
	public static Drawable getDefault_img(Context context,int image_resid) {
		// Same caching as getFailure_img: the first loaded image is returned for every later
		// image_resid.
		if (null!=DEFAULT_IMG) {
			return DEFAULT_IMG;
		}
		DEFAULT_IMG = getImageFromSd(context, context.getPackageName()
				+ "default_img.png");
		if (null==DEFAULT_IMG) {
			DEFAULT_IMG= getDrawableFromBitmap(readBitMap(
					context,image_resid));
		}
		return DEFAULT_IMG;
	}

	/***
	 * 自定义网络异常占位图是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNeterr_img_img(Context context) {
		return fileIsExists(Environment.getExternalStorageDirectory()
				+ "/uquan/config/" + context.getPackageName() + "neterr_img.png");
	}

	private static Drawable ERROR_IMG=null;
	/***
	 * 获取自定义网络异常占位图
	 * 
	 * @param context
	 * @param imgresid
	 * @return
	 */
	public static Drawable getError_img(Context context,int imgresid) {
		// Cached like the other placeholders, so imgresid matters only on the first call.
		if (null!=ERROR_IMG) {
			return ERROR_IMG;
		}
		ERROR_IMG = getImageFromSd(context, context.getPackageName()
				+ "neterr_img.png");
		if (null==ERROR_IMG) {
			ERROR_IMG= getDrawableFromBitmap(readBitMap(
					context, imgresid));
		}
		return ERROR_IMG;
	}

	/***
	 * 自定义加载图标是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLoading_img(Context context) {
		return fileIsExists(Environment.getExternalStorageDirectory()
				+ "/uquan/config/" + context.getPackageName() + "loading_gif.gif");
	}

	/***
	 * 获取自定义加载图标
	 * 
	 * @param context
	 * @return
	 */
	public static File getLoading_img(Context context) {
		// The GIF is returned as a File without decoding; it may not exist unless isLoading_img
		// returned true.
		return getFileFromSd(context, context.getPackageName()
				+ "loading_gif.gif");
	}

	/***
	 * 自定义无数据图是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNodata_img(Context context) {
		return fileIsExists(Environment.getExternalStorageDirectory()
				+ "/uquan/config/" + context.getPackageName() + "nodata_img.png");
	}

	/***
	 * 获取自定义无数据图标
	 * 
	 * @param context
	 * @param img_resg_id
	 * @return
	 */
	public static Drawable getNodata_img(Context context,int img_resg_id) {
		// Unlike the other placeholders, this one is not cached, so each call re-reads the file or
		// the resource.
		Drawable nodata_img = getImageFromSd(context, context.getPackageName()
				+ "nodata_img.png");
		if (null==nodata_img) {
			nodata_img= getDrawableFromBitmap(readBitMap(
					context, img_resg_id));
		}
		return nodata_img;
	}

	/**
	 * 从url中获得图像宽高
	 * 
	 * @param url
	 * @return
	 */
	public static int[] getImageWhFromUrl(String url) {
		// For a URL ending in "a_WH_750X1334.png", this returns {750, 1334}; a URL without the
		// "_WH_" and ".png" parts returns null.
		if (url.contains("_WH_")) {
			String[] img_wh = url.split("_WH_");
			if (img_wh.length > 1) {
				String wh = img_wh[1];
				if (wh.contains(".png")) {
					String[] png_wh = wh.split(".png");
					if (png_wh.length > 0) {
						String w_h = png_wh[0];
						if (w_h.contains("X")) {
							String[] w_h_arr = w_h.split("X");
							if (w_h_arr.length > 0) {
								try {
									int img_w = Integer.valueOf(w_h_arr[0]);
									// A missing height or a non-numeric part throws here, is
									// caught, and the method returns null.
									int img_h = Integer.valueOf(w_h_arr[1]);
									return new int[] { img_w, img_h };
								} catch (Exception e) {
								}

							}
						}
					}
				}
			}
		}
		return null;
	}

	// 压缩图片 质量压缩
	public static Bitmap compressImage(Bitmap image) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// The first pass is lossless PNG at 100; an image already under the limit is decoded
		// straight from these bytes.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);

		int options = 100;
		// Repeats while the encoded size is above IMAGESIZE KB. There are at most ten passes at
		// 100, 90, down to 10, in JPEG, as PNG ignores the quality. The one caller decodes RGB_565,
		// so no alpha is lost.
		while (baos.toByteArray().length / 1024 > IMAGESIZE) { // 循环判断压缩后图片是否大于IMAGESIZE(kb)

			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容

			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10

			// After the pass at quality 10, options reaches 0 and the loop stops even if the bytes
			// are still over the limit.
			if (options <= 0)
				break;
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		// Returns a new bitmap decoded from the last encoding; the input bitmap is left as it was.
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

}
