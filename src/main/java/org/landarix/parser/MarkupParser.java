/*
 * Builds a TransferScreen from a pull parser by reading events until END_DOCUMENT and adding one
 * widget per recognised start tag to the screen's content, in document order. Tags p, img, hr, a,
 * input, select with option, and widget become paragraph items, animated images, separators,
 * styled link items, wrapped text fields or toggles, choice lists and embedded widgets. A single
 * CommandListener is attached to links, toggles and lists, and every radio input is given the same
 * ToggleGroup. A select is held in a local while its option tags add items, and is added to the
 * screen only at its end tag. Any exception stops parsing, and the screen is returned with
 * whatever was added so far.
 */
package org.landarix.parser;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.landarix.CommandListener;
import org.landarix.Midlet;
import org.landarix.ResourceLoader;
import org.landarix.TransferScreen;
import org.landarix.WrapperPanel;

import unnamed.AnimatedImage;
import unnamed.ChoiceList;
import unnamed.ParagraphItem;
import unnamed.ResultCallback;
import org.xmlpull.v1.XmlPullParser;
import unnamed.Separator;
import unnamed.TextField;
import unnamed.TextItem;
import unnamed.ToggleGroup;
import unnamed.ToggleKey;
import unnamed.Widget;
import unnamed.WidgetGroup;

public final class MarkupParser extends BaseParser {

    @Override
	public final Widget parseTree(XmlPullParser reader, Object args[]) {
        // A null reader is rejected before any state is built; every later failure is caught at
        // the end of the method instead of being thrown.
        if (reader == null) {
            throw new IllegalArgumentException("null input");
        }

        TransferScreen screen = new TransferScreen();

        CommandListener listener = new CommandListener();

        // Every radio input in the document receives this one group; checkboxes get none.
        ToggleGroup group = new ToggleGroup();

        // Non-null only between a select start tag and its end tag; options read outside that span
        // are dropped.
        ChoiceList select = null;

        // Set on END_DOCUMENT so the loop exits after the switch.
        boolean closed = false;

        try {
        	
            do {
                switch (reader.next()) {
                    case XmlPullParser.END_TAG: {
                    	// The list is added only when its end tag arrives, so it is placed after
                    	// any widgets that appeared between its start tag and its end tag.
                    	if("select".equals(reader.getName())) {
                    		if(select!=null) {
                                screen.getContent().add(select);
                                select = null;
                    		}
                    	}
                    }
                    break;                        
                    case XmlPullParser.START_TAG: {
                    	if("p".equals(reader.getName())) {
                    		StyleInfo style = null;
                    	   for(int i=0;i<reader.getAttributeCount();i++) {
                    		   String key = reader.getAttributeName(i);
                    		   String val = reader.getAttributeValue(i);
                               if("class".equals(key)) {
                            	   // An unknown class name gives a null style, and the paragraph
                            	   // is then left unstyled.
                            	   style = (StyleInfo)Midlet.instance.getStyleParser().getStyles().get(val);
                               }
                    	   }  
                    	   
                    	   String text = null;
                    	   
                    	   // nextText reads the element's text and moves to its end tag, which is
                    	   // why the attributes are read first.
                    	   if((text=reader.nextText())!=null) {                    		                        	   
                        	   ParagraphItem item = new ParagraphItem(text);
                        	   // When a style is found but has no colour, the colour is forced to
                        	   // 0; with no style at all, the item keeps its default colour.
                        	   if(style!=null) {
                        		   if(style.color!=null) {
                        			   item.setColor(style.color.intValue());
                        		   } else {
                        			   item.setColor(0);
                        		   }
                        		   if(style.font!=null) {
                        			   item.setFont(style.font.intValue());
                        		   }
                        	   }
                        	   item.setMaxLines(-1);
                        	   item.setFocusable(false);
                        	   item.setHighlighted(false);
                        	   screen.getContent().add(item);
                    	   }
                    	   // Leaves the switch so the tag-name chain below is skipped for this
                    	   // paragraph.
                    	   break;
                    	}
                    	                     	                    	
                    	if("img".equals(reader.getName())) {          	                        	
                			// Stays null unless a src attribute resolves to a URL list; without
                			// one, no image widget is added.
                			ResultCallback[] images = null;
                			// Frame interval defaults to 1000 and is kept when the interval
                			// attribute is not a valid integer.
                			int animInterval = 1000;
                    		for(int i=0;i<reader.getAttributeCount();i++) {
                    			String key = reader.getAttributeName(i);                    	   
                    			if("src".equals(key)) {
                    				// One src value may expand to several URLs; each URL fills one
                    				// frame slot.
                    				String[] urlList = Midlet.instance.processLink(reader.getAttributeValue(i));
                    				if(urlList!=null) {
                    					images = new ResultCallback[urlList.length];
                    			        for(int index=0;index<images.length;index++) {
	                    					InputStream in = null;
	                    					try {
	                    						ResourceLoader loader = new ResourceLoader(urlList[index]);
		                    					// A loader that opens to null stops loading the
		                    					// remaining frames, and an exception only logs the
		                    					// URL and moves on, so in both cases slots stay null
		                    					// while the array keeps its full length.
		                    					if((in = loader.open())!=null) {                    						
		                    						Image image = Image.createImage(in);
		                    						images[index] = new ResultCallback(image);
		                    					} else {
		                    						break;
		                    					}
	                    					} catch(Exception ex) {
	                    						System.out.println("Image not found: " + urlList[index]);
	                    					} finally {
	                    						// The stream is closed whether decoding succeeded or
	                    						// failed.
	                    						if(in!=null) {
	                    							try {
	                    								in.close();
	                    							} catch(Exception ex) {ex.printStackTrace();}
	                    						}
	                    					}
                    			        }
                    				}
                    			} else if("interval".equals(key)) {
                    				try {
                    					animInterval = Integer.parseInt(reader.getAttributeValue(i));
                    				} catch(Exception ex) {ex.printStackTrace();}
                    			}
                    		}                    		
                			if(images!=null) {
                		       	// The frame array is handed over as is, including any null slots.
                		       	AnimatedImage animation = new AnimatedImage(images, animInterval);
                        		screen.getContent().add(animation);
                            }
                    	} else if("hr".equals(reader.getName())) {
                    		Separator hr = new Separator(2);
                    		screen.getContent().add(hr);
                    	} else if("a".equals(reader.getName())) {
                    		String link = null;
                    		StyleInfo style = null;
                     	   for(int i=0;i<reader.getAttributeCount();i++) {
                    		   String key = reader.getAttributeName(i);
                    		   String val = reader.getAttributeValue(i);
                    		   // The href becomes the link item's data, and the shared listener is
                    		   // attached to the item.
                    		   if("href".equals(key)) {
                    			   link = val;
                    		   } else if("class".equals(key)) {
                    			   style = (StyleInfo)Midlet.instance.getStyleParser().getStyles().get(val);
                    		   }
                    	   }                    		
                    		
                    		// The text is read after the attributes for the same reason as for
                    		// paragraphs; a missing class passes a null style.
                    		TextItem linkItem = screen.addStyledTextItem(reader.nextText(), style);
                    		linkItem.setListener(listener);
                    		linkItem.setData(link);
                    	} else if("input".equals(reader.getName())) {
                    		String type = null;
                    		String onClick = null;
                    		String inputName = null;
                    		String value = null;
                    		// Checked is true for a literal "true" in any letter case; any other
                    		// value goes through processAction, and only a first result equal to
                    		// the String "true" counts.
                    		boolean checked = false;
                     	   for(int i=0;i<reader.getAttributeCount();i++) {
                    		   String key = reader.getAttributeName(i);
                    		   String val = reader.getAttributeValue(i);
                    		   if("type".equals(key)) {
                    			   type = val;
                    		   } else if("onclick".equals(key)) {
                    			   onClick = val;
                    		   } else if("name".equals(key)) {
                    			   inputName = val;
                    		   } else if("value".equals(key)) {
                    			   value = val;
                    		   } else if("checked".equals(key)) {
                    			   if(val.toLowerCase().equals("true")) {
                    				   checked = true;
                    			   } else {
                    				   checked = "true".equals(Midlet.instance.processAction(val)[0]);
                    			   }
                    		   } else if("class".equals(key)) {
                    			   Midlet.instance.getStyleParser().getStyles().get(val);
                    		   }
                    	   }  
                    	   WrapperPanel wrapper = null;
                    	   // Each text input gets all of the midlet's layouts, and it is wrapped
                    	   // under its name attribute.
                    	   if("text".equals(type)) {
                   			   TextField inputText = new TextField();
     	                       inputText.setText(value);
     	                                  	                      
     	                       for(int i=0;i<Midlet.instance.getLayouts().length;i++) {
     	                    	   inputText.addLayout(Midlet.instance.getLayouts()[i]);
     	                       }
                         	   wrapper = new WrapperPanel(inputText, inputName);
	                           // When the screen shows a keyboard, the keyboard is moved to the
	                           // bottom and laid out again for each text input.
	                           if(screen.showKeyboard()) {
	                        	  screen.enableKeyboardAtBottom(true);                          	  
	                        	  screen.layoutKeyboard();
	                           }
                    	   } else if("checkbox".equals(type) || "radio".equals(type)) {
                    		   // Checkbox and radio both become a ToggleKey; only a radio gets the
                    		   // shared group, and the onclick value becomes the data passed along
                    		   // with the shared listener.
                    		   ToggleKey toggle = new ToggleKey(value, checked, ("radio".equals(type)) ? group : null, 2);
                   			   wrapper = new WrapperPanel(toggle, inputName);
                			   wrapper.getContent().setListener(listener);
                			   wrapper.getContent().setData(onClick);
                    	   }
                    	   // Any other type, or a missing type, produces no wrapper, and nothing
                    	   // is added.
                    	   if(wrapper!=null)
                   	          screen.getContent().add(wrapper);                    		
                    	} else if("select".equals(reader.getName())) {
                    		// A new select replaces any open one; its onchange value is stored as
                    		// the list's data.
                    		select = new ChoiceList();
                    		select.setListener(listener);
                     	   for(int i=0;i<reader.getAttributeCount();i++) {
                     		   String key = reader.getAttributeName(i);
                     		   String val = reader.getAttributeValue(i);
                     		   if("onchange".equals(key)) {
                     			  select.setData(val);
                     		   }
                     	   }
                     	} else if("option".equals(reader.getName())) {
                     		// Options without a value attribute are skipped without reading their
                     		// text.
                     		if(select!=null) {
                     			OptionItem item = null;
                     			String value = null;
                    		    boolean checked = false;
                    	        for(int i=0;i<reader.getAttributeCount();i++) {
                              		String key = reader.getAttributeName(i);
                              		String val = reader.getAttributeValue(i);
                              		if("value".equals(key)) {
                              			value = val;
                              	    } else if("selected".equals(key)) {
                              	    	// String.valueOf converts the first action result first,
                              	    	// so a Boolean true and the string "true" both select the
                              	    	// option; a literal "true" is not short-circuited here,
                              	    	// unlike checked on inputs.
                              	    	val = String.valueOf(Midlet.instance.processAction(val)[0]);
    									checked = "true".equals(val);
    	                            }
                    	        }
                    	        // The text is read after the attributes: reading it moves past them.
                    	        if(value!=null) item = new OptionItem(this, reader.nextText(), value);
                    	        if(item!=null) {
                    	        	select.addItem(item);
                                	if(checked) {
                                		// The option just added is the last item, so its index is
                                		// count minus one; for example, the third option selects
                                		// index 2.
                                		select.selectItem(select.getItemCount()-1);
                                	}
                    	        }
                     		}
                     	} else if("widget".equals(reader.getName())) {
          	                for(int i=0;i<reader.getAttributeCount();i++) {
          	                   String key = reader.getAttributeName(i);
          	                   String val = reader.getAttributeValue(i);
          	                   if("command".equals(key)) {
          	                	   // A null widget from the command is ignored; a TransferScreen
          	                	   // gives up its children, and any other widget is added as it
          	                	   // is.
          	                	   Widget widget = Midlet.instance.prepareWidget(val);
        	                	   if(widget!=null) {
        	                		   if(widget instanceof TransferScreen) {
        	                			   WidgetGroup items = (WidgetGroup)(((TransferScreen)widget).getContent()); 
        	                			   // Adding takes each child out of items, so the first is taken until none is left.
        	                			   while(items.size()>0) {
        	                                   screen.getContent().add(items.get(0));
        	                			   }
        	                		   } else {
        	                			   screen.getContent().add(widget);
        	                		   }
        	                	   }

          	                   }
          	                }                     		
                     	}
                    }                             
                    break;
                    // The document end is the only normal way out of the loop.
                    case XmlPullParser.END_DOCUMENT: {
                    	closed = true;
                    }
                    break;
                }
                if (closed) {
                    break;
                }
            } while (true);
        } catch (Exception e) {
        	// Reader or widget errors are only printed, and the partly built screen is still
        	// returned.
        	e.printStackTrace();
        }

        return screen;
    }
}
