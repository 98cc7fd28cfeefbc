/*
 * Converts image files in bulk by walking a source folder, loading each file whose extension
 * matches the source extension into the controller's canvas, applying the chosen edits in a fixed
 * order (gray, light, transparency, mirror, rotate, zoom), and saving it under the target
 * extension. convertDirectory resets the canvas and the controller's overwrite flags once, then
 * hands each top-level entry to listDirectory, which recurses and does the per-file work. Both
 * overwrite flags live on the controller and are shared by every file in one run.
 */
package Batch;

import Application.Controller.CL_Controller;

import Popup.CL_OverwriteYesNoDialog;

import Util.CL_File;

import java.awt.Color;
import java.io.File;

public class CL_BatchFileList
{
	//------------
	// Methods --
	//------------
	public static boolean convertDirectory(CL_Controller _controller,
	                                       String _s,
	                                       String _d,
	                                       String _sExtS,
	                                       String _sExtD,
	                                       boolean _bIdem,
	                                       boolean _bICR,
	                                       boolean _bMakeGray,
	                                       int _iLight,
	                                       int _iRotate,
	                                       boolean _bMirror,
	                                       boolean _bTransparency,
	                                       int _iTransparency,
	                                       int _iZoom,
	                                       boolean _bSubFolders)
	{
		// Each result is combined as call && bOK, so the call always runs first and a failing
		// entry never stops the remaining ones; any failure makes the final result false.
		boolean bOK = true;
		
		_controller.getCanvas().newImage();
		_controller.getCanvas().repaint();
		
		// Clearing both flags here means an "overwrite always" answer from an earlier batch does
		// not carry into this one.
		_controller.setOverwrite(false);
		_controller.setOverwriteAlways(false);
		
		File s = new File(_s);
		File[] list = s.listFiles();
		// listFiles returns null when _s is not a readable directory, so the batch fails without
		// touching any file.
		if (list == null) return false;
    for (int i=0; i<list.length; i++)
    {
    	bOK = listDirectory(_controller,
    			                list[i].getPath(),
    			                _d,
    			                _sExtS,
    			                _sExtD,
    			                _bIdem,
    			                _bICR,
    			                _bMakeGray,
  	                    _iLight,
  	                    _iRotate,
  	                    _bMirror,
  	                    _bTransparency,
  	                    _iTransparency,
  	                    _iZoom,
  	                    _bSubFolders) && bOK;
    }
    
		return bOK;
	}
	
	/**
	 * Returns true for hidden entries, skipped folders and files with a different extension; false
	 * only when an exception was thrown while handling this entry or anything below it.
	 */
	public static boolean listDirectory(CL_Controller _controller,
			                                String _s,
	                                    String _d,
	                                    String _sExtS,
	                                    String _sExtD,
	                                    boolean _bIdem,
                                      boolean _bICR,
                                      boolean _bMakeGray,
                                      int _iLight,
                                      int _iRotate,
                                      boolean _bMirror,
                                      boolean _bTransparency,
                                      int _iTransparency,
                                      int _iZoom,
                                      boolean _bSubFolders)
	{
	  boolean bOK = true;
	  
	  try
	  {
	  	File s = new File(_s);
	  	
	  	//-------------------------------
	  	// VERIFY IF THIS IS NOT HIDDEN --
	  	//-------------------------------
	  	if (s.isHidden()) return bOK;
	  	
	  	//-----------------------------------
	  	// VERIFY IF THIS IS A DIRECTORY OR --
	  	// A FILE                          --
	  	//-----------------------------------
	  	if (s.isDirectory())
	  	{
	  		//--------------------------
	  		// LIST SUB DIRECTORIES   --
	  		//--------------------------
	  		if (_bSubFolders)
	  		{
	  		  File[] childs = s.listFiles();
	  		  if (childs != null)
	  			{
		  		  for (int i=0; i<childs.length; i++)
		        {
		          bOK = listDirectory(_controller,
	  			                        childs[i].getPath(),
	  			                        _d,
	  			                        _sExtS,
	  			                        _sExtD,
	  			                        _bIdem,
	  			                        _bICR,
                                  _bMakeGray,
                                  _iLight,
                                  _iRotate,
                                  _bMirror,
                                  _bTransparency,
                                  _iTransparency,
                                  _iZoom,
	  			                        _bSubFolders) && bOK;
	        }
	      }
	  		  // With _bSubFolders off a folder returns true without being listed, so only the
	  		  // files directly inside the source folder are converted.
	  		  return bOK;
	  	}
	  	else return true;
	  }
	  //----------------
	  // FOR A FILE   --
	  //----------------
	  if (CL_File.getExtension(s).toLowerCase()
	  		      .equals(_sExtS.toLowerCase()))
	  {
	    //---------------
	    // CONVERT FILE --
	    //---------------
	  	_controller.openImage(_s, !_bICR);
	  	_controller.getCanvas().repaint();
	  	// Every sleep can throw InterruptedException; it lands in the catch below and marks this
	  	// file as failed.
	  	Thread.sleep(200);
	  	if (_bMakeGray)
      {
        _controller.getCanvas().makeGray();
        Thread.sleep(200);
      }
      // A light value of 10 leaves brightness unchanged; each step away from 10 is one call, e.g.
      // 13 gives three plusLight calls and 7 gives three minusLight calls.
      if (_iLight != 10)
      {
        if (_iLight > 10)
        {
          for (int i = 0; i < _iLight - 10; i++)
            _controller.getCanvas().plusLight();
          Thread.sleep(200);
        }
        if (_iLight < 10)
        {
          for (int i = 0; i < 10 - _iLight; i++)
            _controller.getCanvas().minusLight();
          Thread.sleep(200);
        }
      }
      if (_bTransparency)
      {
        // Opaque white is replaced with fully transparent white, and the third argument is the
        // slider value times 5, e.g. 4 gives 20.
        _controller.getCanvas().replaceColor(new Color(255,255,255,255),
        		new Color(255,255,255,0),
        		_iTransparency*5);
        Thread.sleep(200);
      }
      if (_bMirror)
      {
        _controller.getCanvas().mirror();
        Thread.sleep(200);
      }
      if (_iRotate != 0)
      {
        // Rotation is applied _iRotate times; a zero or negative value skips the loop.
        for (int i = 0; i < _iRotate; i++)
          _controller.getCanvas().rotate();
        Thread.sleep(200);
      }
      // A zoom value of 5 is neutral; 8 gives three zoomP calls and 2 gives three zoomM calls.
      if (_iZoom != 5)
      {
        if (_iZoom > 5)
        {
          for (int i = 0; i < _iZoom - 5; i++)
            _controller.getCanvas().zoomP();
          Thread.sleep(200);
        }
        if (_iZoom < 5)
        {
          for (int i = 0; i < 5 - _iZoom; i++)
            _controller.getCanvas().zoomM();
          Thread.sleep(200);
        }
      }
	    // With _bIdem set the output goes to the source file's own folder; otherwise it goes to
	    // _d. In both cases the name is cut at the last occurrence of the extension string that
	    // getExtension returns, and _sExtD is appended in its place.
	    if (_bIdem)
	    {
	      // Once the overwrite-always flag is set on the controller, every later file in the run
	      // is saved with no existence check or prompt.
	      if (_controller.getOverwriteAlways())
	      {
	        _controller.saveImage(s.getParent()+File.separator
	        		          +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
	      }
	      else if (new File(s.getParent()+File.separator
	      		              +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD).exists())
	      {
		      CL_OverwriteYesNoDialog yesno =
		    	  new CL_OverwriteYesNoDialog(_controller,
		    			                            s.getParent()+File.separator
		    			                            +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD);
		      // After setVisible returns, the controller's overwrite flag is read as the answer to
		      // the prompt.
		      yesno.setVisible(true);
		      if (_controller.getOverwrite())
		      {
		      	_controller.saveImage(s.getParent()+File.separator
		      			                  +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
		      }
		      // The single-file answer is cleared so the next existing target asks again instead
		      // of reusing this yes.
		      _controller.setOverwrite(false);
	      }
	      else
	      {
	        _controller.saveImage(s.getParent()+File.separator
	        		                  +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
	      }
	    }
	    else
	    {
	      // These branches repeat the same three overwrite cases as above, using the destination
	      // folder _d in place of the source folder.
	      if (_controller.getOverwriteAlways())
	      {
	        _controller.saveImage(_d+File.separator
	        		          +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
	      }
	      else if (new File(_d+File.separator
	      		              +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD).exists())
	      {
		      CL_OverwriteYesNoDialog yesno =
		    	  new CL_OverwriteYesNoDialog(_controller,
		    			                            _d+File.separator
		    			                            +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD);
		      yesno.setVisible(true);
		      if (_controller.getOverwrite())
		      {
		      	_controller.saveImage(_d+File.separator
		      			                  +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
		      }
		      // Clearing this flag after each prompt keeps a yes for one file from applying to the
		      // next one.
		      _controller.setOverwrite(false);
	      }
	      else
	      {
	        _controller.saveImage(_d+File.separator
	        		                  +s.getName().substring(0, s.getName().lastIndexOf(CL_File.getExtension(s)))+_sExtD, true);
	      }
	    }
	  }
	  }
	  catch( Exception e)
	  {
	  	// Any exception, whether from loading, editing, saving or sleeping, is reported only as
	  	// false, and its details are dropped.
	  	bOK = false;
	  }
		return bOK;
	}
}
