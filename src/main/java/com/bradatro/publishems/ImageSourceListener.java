/*
 * Handles the image-source dialog for PublishEmsActivity. Item 0 starts the camera and item 1
 * opens a picker limited to images, and each is started for a result from the activity.
 */
package com.bradatro.publishems;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 对话框回调
 */

class ImageSourceListener implements DialogInterface.OnClickListener{
    final PublishEmsActivity activity;

     ImageSourceListener(PublishEmsActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
         // which is the position of the tapped dialog item; any other position does nothing.
         switch (which) {
             case 0:
                 // 拍照
                 Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                 // Request code 1 marks a camera capture, so its result comes back under a
                 // different code from the gallery pick (2).
                 activity.startActivityForResult(intentTakePhoto, 1);
                 break;
             case 1:
                 // 相册选取
                 Intent intentSelectPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                 intentSelectPhoto.setType("image/*");
                 activity.startActivityForResult(intentSelectPhoto, 2);
                 break;
         }
     }
 }
