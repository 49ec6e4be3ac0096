/*
 * Polls the implementation in the background after a points request until it reports a result or a
 * failure, then calls the notifier and clears the pending points.
 */
package com.rendador;

import android.os.AsyncTask;

final class PointsPollTask extends AsyncTask {
	final AppConnect connect;
	UpdatePointsNotifier notifier;

	PointsPollTask(AppConnect connect, UpdatePointsNotifier notifier) {
		this.connect = connect;
		this.notifier = notifier;
	}

	private Boolean pollPoints() {
		String pointsUnit = "";
		String failedMessage = "";
		int points = -1;
		// Up to 11 tries (j from 0 to 10), sleeping 1 s while there is no data or no result, so
		// roughly 11 s at most.
		try{			
			// 最多轮询11次,每次间隔1秒
			for (int j=0;j<=10;j++) {
				if(connect.getPointsData()==null){
					Thread.sleep(1000);
					continue;
				}
				pointsUnit = (String) connect.getPointsData()[0];
				points = ((Integer) connect.getPointsData()[1]).intValue();
				failedMessage = connect.getPointsFailedData();
				if ((("".equals(pointsUnit)) || (points == -1)) && "".equals(failedMessage)) {
					Thread.sleep(1000);
				} else {
					break;
				}
			}
			
			// A valid result wins over a failure message; if neither arrives in time the notifier
			// is not called.
			if((!"".equals(pointsUnit)&&points!=-1)){
				notifier.getUpdatePoints(pointsUnit, points);
			}else{
				if(!"".equals(failedMessage)){
					notifier.getUpdatePointsFailed(connect.getPointsFailedData());
				}
			}
			
		}catch(Exception exce){
			exce.printStackTrace();
		}		
		// Runs even after an exception, so the pending request is always cleared.
		connect.clearPendingPoints();
		return false;
	}
	
	/**
	 * Runs on the AsyncTask worker thread, so notifier callbacks arrive off the main thread.
	 */
	protected final Object doInBackground(Object[] params) {
		return pollPoints();
	}
}
