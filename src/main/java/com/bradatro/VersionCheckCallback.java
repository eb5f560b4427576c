package com.bradatro;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.Update;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionCheckCallback extends RequestCallBack<String>{

	VersionCheckCallback(UpdateManager updateManager, int lc) {
		owner = updateManager;
		localVersion = lc;
	}

	final UpdateManager owner;
	private final int localVersion;
	
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String string = responseInfo.result;
		
		try{
			Gson gson = new Gson();
			ResponseResult<Update> retValue = gson.fromJson(string, new UpdateResultTypeToken(this).getType());
			if(retValue != null && retValue.getResult() != null){
				owner.remoteVersion = Integer.parseInt(retValue.getResult()
						.getVerno());
				owner.downloadUrl = retValue.getResult()
						.getUpdateFileUrl();
				owner.apkFileName = retValue.getResult()
						.getUpdateFileName();
				owner.forceUpdate = retValue.getResult()
						.getIsForce();
			}
			
			owner.onVersionChecked(localVersion,
					owner.remoteVersion, owner.forceUpdate);
		}catch(JsonSyntaxException | NumberFormatException e){
			e.printStackTrace();
		}
	}
}
