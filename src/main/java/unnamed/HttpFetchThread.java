/*
 * Background thread that sends a GET request to the URL and passes the response stream to the
 * FeedReader for UTF-8 parsing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetchThread extends Thread {

	private final String url;
	private final FeedReader reader;

	HttpFetchThread(FeedReader reader, String url) {
		this.reader = reader;
		this.url = url;
	}

	public final void run() {
	      HttpConnection c = null;
	      try {
	          c = (HttpConnection) Connector.open(url);
	          c.setRequestMethod("GET");

	          InputStream is = c.openInputStream();
	          reader.parse(is, "UTF-8");
	      }
	      catch (IOException e) {
	    	  e.printStackTrace();
	    	  // On failure the listener's onFailed is called.
	    	  if (FeedReader.getListener(reader) != null) {
	    		  FeedReader.getListener(reader).onFailed();
	    	  }
	      }
	      finally {
	         try {
	            // The connection is closed whether the fetch succeeded or failed, and any error
	            // from close is ignored.
	            if( c != null ) { c.close(); }
	         }
	         catch( IOException e ) {}
	      }
	}
}
