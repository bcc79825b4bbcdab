/*
 * Reads and writes locally stored e-ticket data, fetches ticket icons, and calls the mall server
 * for gift orders. getETicket and getETicketDetails rebuild entity objects from three tables,
 * linked by cardNo and by ticket type id. Each runs inside a database transaction and ends it and
 * closes the database in finally. insertETicketDetails writes one detail row per entry under a
 * given type id. downloadIcon decodes a fetched image and passes it to saveBitmap, which writes a
 * PNG and returns its path. Both network methods build the same signed parameter set, post it, and
 * return null on any exception.
 */
package com.zendavex.mobile.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.HttpConnectionUtil;
import com.zendavex.mobile.comm.tools.ResponseParser;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.StorageUtils;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.exception.detail.PaymentException;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.database.AppDatabase;
import com.zendavex.mobile.database.contract.AccountColumns;
import com.zendavex.mobile.database.contract.ETicketDetailColumns;
import com.zendavex.mobile.database.contract.TicketColumns;
import com.zendavex.mobile.service.response.GiftOrderResponse_v3;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.service.response.entity.ETicket;
import com.zendavex.mobile.service.response.entity.ETicketDetail;
import com.zendavex.mobile.service.response.entity.ETicketInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ETicketService {
	protected Context context;
	protected UsagePrefs prefs;

	protected AppDatabase database;

	
	/**
	 * Shared instance, created lazily by getInstance with the first context passed in; contexts
	 * passed on later calls are ignored.
	 */
	private static ETicketService instance;

	public static ETicketService getInstance(Context context) {
		if (instance == null)
			instance = new ETicketService(context);
		return instance;
	}
	
	private ETicketService(Context context) {
		this.context = context;
		this.database = AppDatabase.getInstance(context);
		this.prefs = new UsagePrefs(context);
	}
	
	/**
	 * 获取电子票信息
	 */
	public ETicket getETicket(String cardNo) {
		Analytics.debug(this, "======getETicket");
		
		// The reads run in a transaction that is marked successful only after the whole object
		// tree is built. Any exception returns null, and the finally block still ends the
		// transaction and closes the database.
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database.query("t_eticket", AccountColumns.COLUMNS, "cardNo=?", new String[]{cardNo});
			// A card with no account row yields null, and the ticket tables are not read at all.
			if (cursor == null || !cursor.moveToFirst())
				return null; // not found
			
			ETicket eticket = new ETicket();
			eticket.setCardNo(cardNo);
			eticket.setAccountName(cursor.getString(AccountColumns.ACCOUNT_NAME_INDEX));
			eticket.setAccountMoney(cursor.getString(AccountColumns.ACCOUNT_MONEY_INDEX));
			eticket.setAccountIcon(cursor.getString(AccountColumns.ACCOUNT_ICON_INDEX));
			cursor.close();
			
			//查询卡号对应的票种列表
			cursor = database.query("t_eticket_info", TicketColumns.COLUMNS, "cardNo=?", new String[]{cardNo});
			if (cursor != null && cursor.moveToFirst()) {
				int size = cursor.getCount();
				ArrayList<ETicketInfo> datas = new ArrayList<ETicketInfo>();
				// Loops by row count and moveToNext, starting from the row that moveToFirst
				// already selected.
				for (int i = 0; i < size; i++) {
					ETicketInfo tickets = new ETicketInfo();
					tickets.setTicketNum(cursor.getString(TicketColumns.TICKET_NUM_INDEX));
					// The id column is read as text and parsed. A non-numeric value throws, and
					// the outer catch turns that into a null result for the whole card.
					tickets.setTicketID(Long.valueOf(cursor.getString(TicketColumns.ID_INDEX)));
					tickets.setTicketName(cursor.getString(TicketColumns.TICKET_NAME_INDEX));
					tickets.setTicketIcon(cursor.getString(TicketColumns.TICKET_ICON_INDEX));
					//查询对应的电子票详细信息
					Cursor cursorDetail = database.query("t_eticket_detail", ETicketDetailColumns.COLUMNS, "ticketType=?", new String[]{String.valueOf(tickets.getTicketID())});
					if (cursorDetail != null && cursorDetail.moveToFirst()) {
						int ticketSize = cursorDetail.getCount();
						ArrayList<ETicketDetail> details = new ArrayList<ETicketDetail>();
						for (int j = 0; j < ticketSize; j++) {
							ETicketDetail detail = new ETicketDetail();
							// Columns 3 to 8 are fixed positions in ETicketDetailColumns.COLUMNS.
							// getETicketDetails reads the same positions, so both methods must
							// change together with that column list.
							detail.setTicketNo(cursorDetail.getString(3));
							detail.setTicketSum(cursorDetail.getString(4));
							detail.setTicketStaus(cursorDetail.getString(5));
							detail.setTicketBeginTime(cursorDetail.getString(6));
							detail.setTicketEndTime(cursorDetail.getString(7));
							detail.setTicketRange(cursorDetail.getString(8));
							details.add(detail);
							
							cursorDetail.moveToNext();
						}
						tickets.setTicketDetails(details);
					}
					// The inner cursor is closed for every type, whether or not it had rows,
					// before the loop moves on to the next type.
					if (cursorDetail != null)
						cursorDetail.close();
					datas.add(tickets);
					
					cursor.moveToNext();
				}
				eticket.setTickets(datas);
				cursor.close();
			}
			
			database.setTransactionSuccessful();
			
			return eticket;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Analytics.error(this, "getETicket failed: " + ex.toString());
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			database.endTransaction();
			database.close();
		}
	}
	
	/**
	 * 获取电子票信息
	 */
	public ArrayList<ETicketDetail> getETicketDetails(String ticketId) {
		Analytics.debug(this, "======getETicketDetails");
		
		// A null or empty id returns null without starting a transaction.
		if (ticketId == null || ticketId.length() == 0)
			return null;
		database.beginTransaction();
		Cursor cursor = null;
		try {
			cursor = database.query("t_eticket_detail", ETicketDetailColumns.COLUMNS, "ticketType=?", new String[]{ticketId});
			// An empty result and a caught exception both give null, so callers cannot tell
			// missing details from a failure.
			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getCount();
				Analytics.debug(this, "ETicketDetail count: " + count);

				ArrayList<ETicketDetail> list = new ArrayList<ETicketDetail>(count);
				for (int i = 0; i < count; i++) {
					ETicketDetail detail = new ETicketDetail();
					detail.setTicketNo(cursor.getString(3));
					detail.setTicketSum(cursor.getString(4));
					detail.setTicketStaus(cursor.getString(5));
					detail.setTicketRange(cursor.getString(8));
					detail.setTicketBeginTime(cursor.getString(6));
					detail.setTicketEndTime(cursor.getString(7));
					list.add(detail);
					cursor.moveToNext();
				}
				cursor.close();

				// Marked successful only on the non-empty path. The empty path returns null, and
				// the transaction is ended unmarked in finally.
				database.setTransactionSuccessful();
				
				return list;
			}
			
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			Analytics.error(this, "getETicketDetails: " + ex.toString());
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			database.endTransaction();
			database.close();
		}
	}
	
	
	@Deprecated
	/**
	 * @Description: 删除图片文件
	 */
	private void deleteSavedIcons(String cardNo) {		
		// Deletes the account icon file and then each ticket-type icon file recorded for the card;
		// any exception is logged and swallowed.
		Cursor cursor = null;
		try {
			//查询账户图片
			cursor = database.query("t_eticket", new String[]{"accountIcon"}, "cardNo=?", new String[]{cardNo});
			if (cursor != null && cursor.moveToFirst()) {
				String icon = cursor.getString(0);
				deleteFile(icon);
			}
			cursor.close();
			
			//查询票种图片
			cursor = database.query("t_eticket_info", new String[]{"ticketIcon"}, "cardNo=?", new String[]{cardNo});
			if (cursor != null && cursor.moveToFirst()) {
				int size = cursor.getCount();
				for (int i = 0; i < size; i++) {
					String icon = cursor.getString(0);
					deleteFile(icon);
					
					cursor.moveToNext();
				}
			}
			cursor.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Analytics.error(this, "getSavedIcons failed");
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	/**
	 * Returns whatever FileUtils.deleteFile reports for the path.
	 */
	public boolean deleteFile(String path) {
		return FileUtils.deleteFile(path);
	}
	
	/**
	 * 保存电子票详细信息
	 */
	public void insertETicketDetails(final long ticketID, final String cardNo, final ETicketInfo tickets) throws WrappedException {
		Analytics.debug(this, "======updateETicketDetail");

		// check input
		if (ticketID < 0)
			throw new PaymentException("database exception, invalid id");

		// A negative id throws before any insert, while zero is accepted. Each detail becomes one
		// row keyed by ticketID and cardNo, and no transaction is opened here. Any exception in
		// the loop, including a null tickets object or a null detail list, is rethrown as
		// WrappedException; the cause is only logged.
		try {
			List<ETicketDetail> details = tickets.getTicketDetails();
			for (ETicketDetail detail : details) {
				// insert recrod info
				ContentValues values = new ContentValues();
				values.put("ticketType", ticketID);
				values.put("cardNo", cardNo);
				values.put("ticketNo", detail.getTicketNo());
				values.put("ticketSum", detail.getTicketSum());
				values.put("ticketStaus", detail.getTicketStaus());
				values.put("ticketBeginTime", detail.getTicketBeginTime());
				values.put("ticketEndTime", detail.getTicketEndTime());
				values.put("ticketRange", detail.getTicketRange());
				values.put("ticketNo", detail.getTicketNo());
				values.put("ticketSum", detail.getTicketSum());
				values.put("ticketStaus", detail.getTicketStaus());
				values.put("ticketBeginTime", detail.getTicketBeginTime());
				values.put("ticketEndTime", detail.getTicketEndTime());
				values.put("ticketRange", detail.getTicketRange());
				// The new row id is only logged; the method returns nothing.
				long id = database.insert("t_eticket_detail", values);
				Analytics.debug(this, "TABLE_ETICKET_DETAIL insert: " + id);
			
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Analytics.error(this, "updateETicketDetail: " + ex.toString());
			throw new WrappedException(
					"service exception.");
		}
	}
	
	/**
	 * 将bitmap保存为本地的图片
	 */
	public String saveBitmap(String name,Bitmap bitmap) throws IOException {		
		Analytics.debug(this, "======saveBitmap");
		// Returns null without writing anything when storage is unavailable.
		if (!StorageUtils.isStorageAvailable())
			return null;
		
		// Makes sure the cache directory exists. mkdir creates only the final directory level.
		File newDir = new File(AppConstants.getCachePath());
		if (!newDir.exists())
			newDir.mkdir();
		
		String path = FileUtils.getFilePath(name);
		
		// FileOutputStream replaces any existing file at this path, so saving the same name twice
		// keeps only the last image.
		File f = new File(path);
		BufferedOutputStream fo = null;
		try {
			fo = new BufferedOutputStream(
					new FileOutputStream(f));
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
			fo.flush();
			fo.close();
			// The bitmap is recycled only after a successful write, so callers must not use it
			// afterwards. If the write fails, it is left intact.
			bitmap.recycle();
			return path;
		} catch (Exception ex) {
			ex.printStackTrace();
			Analytics.error(this, "saveBitmap failed");
			return null;
		} finally {
			// Closing again here releases the stream when compress or flush throws before the
			// close in the try block.
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public GiftOrderResponse_v3 getGiftOrderDetail(String userId, String sessionId, String orderNo, String refreshFlag) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The client time has 17 digits: year, month, day, hour, minute, second and
			// milliseconds. A fixed locale keeps the digits ASCII. The same string is both sent
			// and signed into verifyCode, so the two travel together.
			String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
			String verifyStr = clientTime+"|GEAPP";
			String verifyCode = SignUtil.sign(verifyStr);
			params.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
			params.add(new BasicNameValuePair("token", sessionId));
			params.add(new BasicNameValuePair("memberId", userId));
			params.add(new BasicNameValuePair("clientTime", clientTime));
			params.add(new BasicNameValuePair("verifyCode", verifyCode));
			params.add(new BasicNameValuePair("orderNo", orderNo));
			params.add(new BasicNameValuePair("refreshFlag", refreshFlag));
			String response = HttpClient2.post(
					"https://app.mall.example:3635/mserver/m/goodee/getOrderDetail_v2.do",
					params);
			System.out.println("订单详情信息："+response);
			Gson gson = new Gson();
			GiftOrderResponse_v3 result = gson.fromJson(response, GiftOrderResponse_v3.class);
			// A body that Gson parses to null, such as an empty string, falls through to the final
			// null, as does any exception.
			if (result != null) return result;
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public ResultInfoResponse requestExchangeNo(String userId, String sessionId, String orderNo) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
			String verifyStr = clientTime+"|GEAPP";
			String verifyCode = SignUtil.sign(verifyStr);
			params.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
			params.add(new BasicNameValuePair("token", sessionId));
			params.add(new BasicNameValuePair("memberId", userId));
			params.add(new BasicNameValuePair("clientTime", clientTime));
			params.add(new BasicNameValuePair("verifyCode", verifyCode));
			params.add(new BasicNameValuePair("orderNo", orderNo));
			String response = HttpClient2.post(
					"https://app.mall.example:3635/mserver/m/goodee/sendExchangeNo.do",
					params);
			// Parsing is delegated to ResponseParser, and the cast relies on it returning an
			// instance of the requested class.
			return (ResultInfoResponse)ResponseParser
					.parseResponse(response, ResultInfoResponse.class);
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public String downloadIcon(String url) {
		// A null or empty url returns null without any network call.
		if (url == null || url.length() == 0)
			return null;
		try {
			InputStream in = HttpConnectionUtil
					.openStream(new URL(url));
			Bitmap bitmap;
			// The stream is closed whether or not decoding succeeds, and a null stream skips the
			// close.
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				if (in != null)
					in.close();
			}
			// decodeStream yields null for data it cannot decode as an image, and the method then
			// returns null.
			if (bitmap != null) {
				// The file name is a fixed prefix plus the url's last path segment; for example,
				// ".../img/a1.png" gives "eticket_icon_a1.png". A url with no slash gives
				// lastIndexOf -1, so the whole url is kept.
				String bitName="eticket_icon_"+url.substring(url.lastIndexOf("/") + 1);
				return saveBitmap(bitName, bitmap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
