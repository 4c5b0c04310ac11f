/*
 * Builds the sprite sets for selectable items and shows at most one item per group according to
 * the GameState selections. createSprites needs the loaded texture lists, the hud page set's
 * foreLayer, layerBackground and layerSprites; it creates every sprite hidden. updateAll then
 * hides each group and reveals the sprite at the selected index, where -1 means none. Group 0
 * follows currentHat, group 1 currentNecklace, group 2 currentGlasses and group 4
 * currentOtherItem; group 3 has a size but no sprites.
 */
package com.brimero.yangthecatlite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MenuButtons
{		
	/**
	 * These sizes bound the valid selections: each current* value must be -1 or below its group's
	 * size, since the update methods index the arrays directly.
	 */
	static int group0Size = 12,
			group1Size = 8,
			group2Size = 7,
			group3Size = 2,
			group4Size = 5;
	
	static boolean[] group0Flags = new boolean[group0Size];
	static boolean[] group1Flags = new boolean[group1Size];
	static boolean[] group2Flags = new boolean[group2Size];
	static boolean[] group4Flags = new boolean[group4Size];

	/**
	 * group4Sprites is static, unlike the other sprite groups, so all instances share it and the
	 * last createSprites call wins.
	 */
	static Sprite[] group4Sprites = new Sprite[group4Size];

	private GameState gameData = GameState.getInstance();
	private GameHelper helper = GameHelper.getInstance();
	
	public Sprite[] group0Sprites = new Sprite[group0Size];
	public Sprite[] group1Sprites = new Sprite[group1Size];
	public Sprite[] group2Sprites = new Sprite[group2Size];
	
	public void createSprites(VertexBufferObjectManager vertexManager)
	{	
		// Indices refer to GameState.textures from the first atlas and spriteTextures from the
		// second, so a group can mix both; editing either map file shifts these lookups.
		group0Sprites[0] = new Sprite(180, 59, gameData.textures.get(24), vertexManager);
		group0Sprites[1] = new Sprite(178, 89, gameData.textures.get(25), vertexManager);
		group0Sprites[2] = new Sprite(174, 92, gameData.textures.get(26), vertexManager);
		group0Sprites[3] = new Sprite(196, 95, gameData.textures.get(27), vertexManager);
		group0Sprites[4] = new Sprite(174, 106, gameData.textures.get(31), vertexManager);
		group0Sprites[5] = new Sprite(190, 116, gameData.textures.get(29), vertexManager);
		group0Sprites[6] = new Sprite(182, 97, gameData.textures.get(30), vertexManager);
		group0Sprites[7] = new Sprite(317, 74, gameData.textures.get(28), vertexManager);

		group0Sprites[8] = new Sprite(202, 105, gameData.spriteTextures.get(21), vertexManager);
		group0Sprites[9] = new Sprite(190, 105, gameData.spriteTextures.get(32), vertexManager);
		group0Sprites[10] = new Sprite(181, 74, gameData.spriteTextures.get(45), vertexManager);
		group0Sprites[11] = new Sprite(178, 124, gameData.spriteTextures.get(47), vertexManager);
		
		// Entry 11 is enlarged by 1.5 and all others by 2. This group is attached to the page
		// set's foreLayer rather than a GameState layer.
		for (int i = 0; i < group0Size; i++)
		{
			gameData.scene.hud.home.pageSet.foreLayer.attachChild(group0Sprites[i]);
			
			if (i == 11)
			{
				helper.scaleSprite(group0Sprites[i], 1.5f);
			}
			
			if (i != 11)
			{
				helper.scaleSprite(group0Sprites[i], 2.0f);
			}
			
			group0Sprites[i].setVisible(false);
		}
		
		group2Sprites[0] = new Sprite(231, 289, gameData.textures.get(22), vertexManager);
		group2Sprites[1] = new Sprite(236, 314, gameData.textures.get(23), vertexManager);
		group2Sprites[2] = new Sprite(253, 300, gameData.textures.get(18), vertexManager);
		group2Sprites[3] = new Sprite(257, 305, gameData.textures.get(20), vertexManager);
		group2Sprites[4] = new Sprite(218, 275, gameData.textures.get(21), vertexManager);
		group2Sprites[5] = new Sprite(239, 310, gameData.textures.get(19), vertexManager);
		
		// Entry 6 keeps its native size; every other sprite in this group is doubled.
		group2Sprites[6] = new Sprite(243, 214, gameData.spriteTextures.get(46), vertexManager);
		
		for (int i = 0; i < group2Size; i++)
		{
			gameData.scene.hud.home.pageSet.foreLayer.attachChild(group2Sprites[i]);
			

			if (i != 6)
			{
				helper.scaleSprite(group2Sprites[i], 2.0f);
			}
			
			group2Sprites[i].setVisible(false);
		}
		
		// Group 1 sits on layerBackground and keeps its native size, except entry 7, which is
		// scaled by 1.5.
		group1Sprites[0] = new Sprite(343, 477, gameData.textures.get(37), vertexManager);
		group1Sprites[1] = new Sprite(348, 482, gameData.spriteTextures.get(1), vertexManager);
		
		group1Sprites[2] = new Sprite(333, 483, gameData.textures.get(36), vertexManager);
		group1Sprites[3] = new Sprite(349, 483, gameData.spriteTextures.get(2), vertexManager);

		group1Sprites[4] = new Sprite(346, 483, gameData.spriteTextures.get(0), vertexManager);
		group1Sprites[5] = new Sprite(345, 482, gameData.spriteTextures.get(43), vertexManager);
		
		group1Sprites[6] = new Sprite(348, 482, gameData.spriteTextures.get(44), vertexManager);
		group1Sprites[7] = new Sprite(213, 407, gameData.spriteTextures.get(48), vertexManager);
		
		for (int i = 0; i < group1Size; i++)
		{
			gameData.layerBackground.attachChild(group1Sprites[i]);
			
			group1Sprites[i].setVisible(false);
			
			if (i == 7)
			{
				GameHelper.getInstance().scaleSprite(group1Sprites[i], 1.5f);
			}
		}
		
		group4Sprites[0] = new Sprite(198, 557, gameData.textures.get(6), vertexManager);
		group4Sprites[1] = new Sprite(160, 445, gameData.textures.get(34), vertexManager);
		
		group4Sprites[2] = new Sprite(160, 560, gameData.spriteTextures.get(20), vertexManager);
		group4Sprites[3] = new Sprite(160, 564, gameData.spriteTextures.get(36), vertexManager);
		group4Sprites[4] = new Sprite(160, 562, gameData.spriteTextures.get(40), vertexManager);
		
		for (int i = 0; i < group4Size; i++)
		{
			gameData.layerSprites.attachChild(group4Sprites[i]);
			helper.scaleSprite(group4Sprites[i], 2.0f);
			
			group4Sprites[i].setVisible(false);
		}
	}

	/**
	 * Null entries are skipped here, so group 0 can be refreshed before its sprites exist.
	 */
	private void updateGroup0()
	{
		for (int i = 0; i < group0Size; i++)
		{

			if (group0Sprites[i] != null)
			{
				group0Sprites[i].setVisible(false);
			}
		}
		
		if (gameData.currentHat != -1)
		{

			if (group0Sprites[gameData.currentHat] != null)
			{
				group0Sprites[gameData.currentHat].setVisible(true);
			}
		}

	}
	
	private void updateGroup1()
	{
		for (int i = 0; i < group1Size; i++)
		{		
				group1Sprites[i].setVisible(false);
		}	
		
		if (gameData.currentNecklace != -1)
		{
			group1Sprites[gameData.currentNecklace].setVisible(true);
		}
	}
	
	private void updateGroup2()
	{
		for (int i = 0; i < group2Size; i++)
		{		
				group2Sprites[i].setVisible(false);
		}	
		
		if (gameData.currentGlasses != -1)
		{
			group2Sprites[gameData.currentGlasses].setVisible(true);
		}		
	}
	
	private void updateGroup4()
	{
		for (int i = 0; i < group4Size; i++)
		{		
			group4Sprites[i].setVisible(false);
		}	
		
		if (gameData.currentOtherItem != -1)
		{		
			group4Sprites[gameData.currentOtherItem].setVisible(true);
		}
	}	
	
	/**
	 * bgAnimation is shown first and hidden again for any hat other than 7; currentHat -1 or 7
	 * leaves it visible, while 3 hides it.
	 */
	public void updateAll()
	{
		updateGroup0();
		updateGroup1();
		updateGroup2();
		
		gameData.scene.hud.home.pageSet.bgAnimation.setVisible(true);

		if (gameData.currentHat != -1)
		{		
			if (gameData.currentHat != 7)
			{
				gameData.scene.hud.home.pageSet.bgAnimation.setVisible(false);
			}			
		}
		
		updateGroup4();
		
	}
}
