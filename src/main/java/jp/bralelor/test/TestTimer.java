/*
 * Measures elapsed wall-clock time between start and stop using Date timestamps and reports it in
 * seconds. start must run before stop (or use the true constructor); stop records the end time and
 * then either prints or returns a formatted line, and getTime gives -1 while either timestamp is
 * missing.
 */
package jp.bralelor.test;

import java.util.Date;

public class TestTimer {

	private String DEFAULT_TITLE = "Time";
	
	private Date _startDate = null;
	private Date _endtDate = null;
	
	public TestTimer(){}

	public TestTimer(boolean doStart) {
		if (doStart)
			this.start();
	}
	
	public void start()
	{
		_startDate = new Date();
	}
	
	public void stop()
	{
		_endtDate = new Date();
		
		double time = this.getTime();
		
		System.out.println(DEFAULT_TITLE + " = [" + new Double(time).toString() + " 秒]");
	}

	public String stop(String title, boolean isDisplay)
	{
		_endtDate = new Date();
		
		double time = this.getTime();
		String rtnStr;
		
		// A null or empty title falls back to DEFAULT_TITLE.
		if ((title != null) && (title.length() >0))
			rtnStr = title + " = [" + new Double(time).toString() + " 秒]";
		else
			rtnStr = DEFAULT_TITLE + " = [" + new Double(time).toString() + " 秒]";
		
		if (isDisplay)
			System.out.println(rtnStr);
		
		return rtnStr;
	}
		
	public double getTime()
	{
		//returns seconds, or -1 if not measured
		if ((_startDate !=null) && (_endtDate !=null))
		{
			// Millisecond difference is divided by 1000, so 1500 ms yields 1.5 seconds.
			long longTime = _endtDate.getTime() - _startDate.getTime();
			double doubleTime = new Double(longTime);
			return doubleTime / 1000;
		}
		else
			return -1;
	}
}
