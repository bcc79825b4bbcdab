/*
 * Converts a raw JSON response into an ApiResult of the given class, then sorts it by its code
 * field. Some codes send the parsed object back to the caller, and others throw a WrappedException
 * subtype whose message is the server message and code joined by a colon. A null input, a null
 * parse result, a blank code or a Gson parse failure all become EmptyResponseException. The order
 * of the tests matters because several codes overlap by prefix.
 */
package com.zendavex.mobile.comm.tools;

import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.exception.detail.AddressException;
import com.zendavex.mobile.exception.detail.AuthException;
import com.zendavex.mobile.exception.detail.BankCardException;
import com.zendavex.mobile.exception.detail.CartException;
import com.zendavex.mobile.exception.detail.CouponException;
import com.zendavex.mobile.exception.detail.EmptyResponseException;
import com.zendavex.mobile.exception.detail.GiftCardException;
import com.zendavex.mobile.exception.detail.LocationException;
import com.zendavex.mobile.exception.detail.MallException;
import com.zendavex.mobile.exception.detail.ProfileException;
import com.zendavex.mobile.exception.detail.ServerErrorException;
import com.zendavex.mobile.result.ApiResult;
import com.elnorix.framework.util.JsonUtil2;

public class ResponseParser
{
	
	public static final String EMPTY_TEXT = "";

	/**
	 * 解析返回报文字符串
	 * 
	 * @param jsonStr
	 *            原始报文字符串
	 * @param pojoClass
	 *            报文对应的结果类型
	 */
	public static <T> ApiResult parseResponse(final String jsonStr, Class<T> pojoClass) throws WrappedException
	{
		// Only null is treated as missing here; an empty or blank string still goes to the JSON
		// converter, and its result decides the outcome.
		if (jsonStr == null)
		{
			// 返回报文为空
			throw new EmptyResponseException("返回数据报文为空");
		} else
		{
			try
			{
				// pojoClass must produce an ApiResult; any other type fails this cast with a
				// ClassCastException that is not caught in this method.
				ApiResult pojo = (ApiResult) JsonUtil2.fromJson(jsonStr, pojoClass);
				// 验证返回报文(格式)
				if (pojo == null)
				{
					throw new EmptyResponseException("返回报文转化为空异常");
				} else
				{
					// The blank-code check comes first so the prefix tests below never run on
					// null. A code counts as success if it starts with "ok" or "01"
					// (case-sensitive) or equals "OK". For example "okay" and "0100" are returned,
					// while "01_MC01" is excluded from success even though it starts with "01".
					if (pojo.getCode() == null || pojo.getCode().equals(""))
					{
						throw new EmptyResponseException("返回报文转化状态码为空异常");
					} else if ( !pojo.getCode().equals("01_MC01") && (pojo.getCode().startsWith("ok") || pojo.getCode().startsWith("01") || pojo.getCode().equals("OK")))
					{
						/* 正常返回 */
						return pojo;
					} else if (pojo.getCode().equals("02"))
					{
						// Codes 02 through 09 each map to their own exception type. For example,
						// message "x" with code "05" becomes LocationException("x:05").
						throw new ServerErrorException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("03"))
					{
						throw new AddressException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("04"))
					{
						throw new ProfileException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("05"))
					{
						throw new LocationException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("06"))
					{
						throw new MallException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("07"))
					{
						throw new BankCardException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("08"))
					{
						throw new AuthException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("01_MC01"))
					{
						// This branch is reachable only because the success test above explicitly
						// excludes "01_MC01".
						throw new CouponException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equals("09"))
					{
						throw new GiftCardException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equalsIgnoreCase("B1003"))
					{
						// B1003 is matched ignoring case and raises the same exception type as
						// code 06.
						throw new MallException(pojo.getMsg() + ":" + pojo.getCode());
					} else if (pojo.getCode().equalsIgnoreCase("B1004"))
					{
						// From here on, each listed B code is matched ignoring case, so "b1004"
						// also matches. Each is returned exactly like a success, so callers must
						// inspect getCode themselves to tell these apart from a normal reply.
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1005"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1006"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1038"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1007"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1008"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1033"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1010"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1011"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1012"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1013"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1014"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1015"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1016"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1017"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1017"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1018"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1019"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1020"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1021"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1022"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1023"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1024"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1025"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1026"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1027"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1028"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1029"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1030"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1031"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1040"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1041"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1042"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1043"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1044"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1045"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1046"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1047"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1048"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1049"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1050"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1051"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1052"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1053"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("4"))
					{
						// The bare code "4" is passed back to the caller rather than treated as an
						// error.
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1060"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1055"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1056"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1057"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1058"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1059"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1060"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1061"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1062"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1063"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1064"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1065"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1066"))
					{
						return pojo;
					} else if (pojo.getCode().equalsIgnoreCase("B1067"))
					{
						return pojo;
						// 地址解析异常
					} else if (pojo.getCode().equals("ZERO_RESULTS"))
					{
						// These four status strings are matched case-sensitively. Each throws
						// CartException with a fixed message and the code appended; the server's
						// msg field is not used.
						throw new CartException("地址解析成功，但未返回结果:" + pojo.getCode());
					} else if (pojo.getCode().equals("OVER_QUERY_LIMIT"))
					{
						// 您超出了配额
						throw new CartException("您超出了配额:" + pojo.getCode());
					} else if (pojo.getCode().equals("REQUEST_DENIED"))
					{
						throw new CartException("您的请求被拒绝:" + pojo.getCode());
					} else if (pojo.getCode().equals("INVALID_REQUEST"))
					{
						throw new CartException("缺少查询参数:" + pojo.getCode());
					} else
					{
						// Every other code ends here, including "Ok", which fails both the
						// case-sensitive "ok" prefix test and the exact "OK" test. The message
						// does not include the code.
						throw new WrappedException("未知服务异常");
					}
				}
			} catch (com.google.gson.JsonParseException e)
			{
				// Only a Gson JsonParseException raised during conversion is turned into
				// EmptyResponseException; other runtime exceptions propagate unchanged.
				throw new EmptyResponseException("返回报文转化异常");
			}
		}

	}
}
