package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetchThread extends Thread {

	private final String url;
	private final FeedReader listener;

	HttpFetchThread(FeedReader listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	public final void run() {
	      HttpConnection c = null;
	      try {
	          c = (HttpConnection) Connector.open(url);
	          // The stream is handed to the parser unclosed; closing the connection happens in
	          // finally.
	          c.setRequestMethod("GET");

	          InputStream is = c.openInputStream();
	          listener.parse(is, "UTF-8");
	      }
	      catch (IOException e) {
	    	  e.printStackTrace();
	    	  // On failure the listener's onFailed is called.
	    	  if (FeedReader.getListener(listener) != null) {
	    		  FeedReader.getListener(listener).onFailed();
	    	  }
	      }
	      finally {
	         try {
	            if( c != null ) { c.close(); }
	         }
	         catch( IOException e ) {}
	      }
	}
}
