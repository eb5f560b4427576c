/*
 * Handles the version-check response by parsing the JSON into a ResponseResult of Update and
 * copying verno, file URL, file name and force flag onto the UpdateManager. It then asks the
 * manager to compare the server version with the local version code. Network failures are ignored,
 * so no prompt appears.
 */
package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.Update;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionCheckCallback extends RequestCallBack<String>{

	VersionCheckCallback(UpdateManager updateManager, int localVersion) {
		owner = updateManager;
		this.localVersion = localVersion;
	}

	final UpdateManager owner;
	private final int localVersion;
	
	/**
	 * Failures are dropped: no prompt appears and nothing is retried.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		
		try{
			Gson gson = new Gson();
			// The type token keeps the nested generic type, so Gson builds an Update rather than a
			// map.
			ResponseResult<Update> response = gson.fromJson(result, new UpdateResultTypeToken().getType());
			if(response != null && response.getResult() != null){
				// Parsed first, so a non-numeric verno throws before the other fields are copied,
				// and no prompt appears.
				owner.remoteVersion = Integer.parseInt(response.getResult()
						.getVerno());
				owner.downloadUrl = response.getResult()
						.getUpdateFileUrl();
				owner.apkFileName = response.getResult()
						.getUpdateFileName();
				owner.forceUpdate = response.getResult()
						.getIsForce();
			}
			
			// Called even when the response has no result; remoteVersion then stays as before,
			// null on a new manager, so no prompt appears. For example, local 12 with verno "13"
			// and isForce "1" shows a prompt with only the update button.
			owner.onVersionChecked(localVersion,
					owner.remoteVersion, owner.forceUpdate);
		}catch(JsonSyntaxException | NumberFormatException e){
			e.printStackTrace();
		}
	}
}
