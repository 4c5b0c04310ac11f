/*
 * Loads integer rectangles from a text asset into a list of Map records. ReadFile finds the first
 * '=' on each line, and ScanValues parses the space-separated integers after it into X, Y, Width
 * and Height in turn. The slot counter mValueIndex is kept on the object, so groups of four carry
 * across lines and across calls. GetSize and GetValue then give the records by position.
 */
package com.brimero.yangthecatlite;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TextureMapFile {
	
	// read data from texture map file
	private ArrayList<Map> mMapList = new  ArrayList<TextureMapFile.Map>() ;
	private int NextValue = 0;
	private int mValueIndex = 0;
	private int mTextureIndex = 0;

	public void ReadFile(Context pContext , String pFileName)
	{
		BufferedReader reader = null;
		
		try {
			String tempString = " ";
			reader = new BufferedReader(new InputStreamReader(pContext.getAssets().open(pFileName), "UTF-8"));
			while ((tempString = reader.readLine()) != null) {
				// The added space ends the last number, because ScanValues only parses a token
				// when it reaches a space.
				tempString = tempString + " ";

				for(int i = 0;i < tempString.length() ; i ++)
				{
					
					if(tempString.charAt(i) == '=')
					{						
						// values start two characters after '='
						int valueStart = i + 2;
						int valueEnd = tempString.length();
						
						// For example, "r = 5 8 32 16" becomes "r = 5 8 32 16 ", parsing starts at
						// '5', and the four values fill one Map.
						ScanValues(valueStart , valueEnd ,tempString);
						
						break;
							
					}	
					
					}
				}
		

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace(); 
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		

		
	}
		
	}
	
	
	private void ScanValues(int pCharStartValue, int pEndValue , String pString)
	{

		
		
		//Scan Values	 	
		int mIndex = pCharStartValue;
		for( int i = pCharStartValue; i < pEndValue ; i ++)
		{
			if(pString.charAt(i) == ' ')
			{
				// A new Map starts only when the slot counter is back at 0, so a line with fewer
				// than four values is finished by the values on the next line.
				if(mValueIndex == 0)
				{
					mMapList.add(new Map());
				}
				
				Map map = mMapList.get(mMapList.size() - 1);
				// An empty or non-numeric token makes Integer.parseInt throw
				// NumberFormatException, which ReadFile's catches don't handle.
				map.AddValue(mValueIndex, Integer.parseInt((String) pString.subSequence(mIndex, i)));
				mValueIndex++;
				if(mValueIndex > 3)
				{
					mValueIndex = 0;
				}
				
					
				mIndex = i +1;
			}
		}		
							
		
	}
	
	public class Map
	{
		int  X = 0 ;
		int Y = 0 ;
		int Width = 0 ;
		int Height = 0 ;
		
		public void AddValue(int pIndex, int pValue)
		{				
			if(pIndex == 0)
			{
				X = pValue;							
			}
			
			if(pIndex == 1)
			{
				Y = pValue;
			}
			
			if(pIndex == 2)
			{
			 Width = pValue;
			}
			
			if(pIndex==3)
			{
			 Height = pValue;
			}
			
			
	}
		
	}
	//Return textureMapList size
	public int GetSize()
{
	
	return mMapList.size();
} 



//Access to xml data for settting texture region
public Map GetValue(int pIndex)
{
	Map result = mMapList.get(pIndex);
	return result;
}

public void Clear()
{
	mMapList.clear();
}



}
